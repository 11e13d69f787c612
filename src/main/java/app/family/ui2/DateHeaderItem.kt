/*
 * Shows a single date string as a list header by writing the stored text into the title view of
 * item_header on every bind.
 */
package app.family.ui2

import android.view.View

import adapter.BindingItem

import app.R

import app.ui.binding.ItemHeaderBinding

class DateHeaderItem(private val date: String) : BindingItem<ItemHeaderBinding>() {
    override fun bindView(view: View) = ItemHeaderBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.item_header


    override fun bindItem(viewBinding: ItemHeaderBinding, position: Int) {
        viewBinding.titleView.text = date
    }
}
