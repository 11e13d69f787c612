package app.family.ui2

import android.view.View

import adapter.BindingItem

import app.R

import app.ui.binding.TextViewBinding

class DateHeaderItem(private val date: String) : BindingItem<TextViewBinding>() {
    override fun bindView(view: View) = TextViewBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.item_header


    override fun bindItem(viewBinding: TextViewBinding, position: Int) {
        // The date is shown exactly as passed in; nothing is formatted here.
        viewBinding.textView.text = date
    }
}
