/*
 * Binds a fixed string to the text view of the text_only layout as a single list row. The item
 * keeps no other state and sets no click handling.
 */
package app.ui.items

import adapter.BindingItem
import android.view.View
import app.R
import app.ui.binding.TextOnlyBinding

class TextItem(
    private val text: String
) : BindingItem<TextOnlyBinding>() {

    override fun bindItem(viewBinding: TextOnlyBinding, position: Int) {
        viewBinding.textView.text = text
    }

    override fun getLayoutId() = R.layout.text_only

    override fun initializeViewBinding(view: View) = TextOnlyBinding.bind(view)
}
