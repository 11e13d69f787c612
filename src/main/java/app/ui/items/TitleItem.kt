/*
 * Binds a fixed title string to the label of the text_view layout. It shares TextViewBinding with
 * TitleButtonItem but sets no listener.
 */
package app.ui.items

import adapter.BindingItem
import android.view.View
import app.R
import app.ui.binding.TextViewBinding

class TitleItem (
    private val title: String
) : BindingItem<TextViewBinding>() {

    override fun bindItem(viewBinding: TextViewBinding, position: Int) {
        viewBinding.label.text = title
    }

    override fun getLayoutId() = R.layout.text_view

    override fun initializeViewBinding(view: View) = TextViewBinding.bind(view)
}
