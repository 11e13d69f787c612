/*
 * Shows a clickable title row. bindItem sets the label text and forwards label clicks to the
 * onClick lambda, ignoring which view was clicked. Binding again replaces the listener, so each
 * bound label has one handler.
 */
package app.ui.items

import adapter.BindingItem
import android.view.View
import app.R
import app.ui.binding.TextViewBinding

class TitleButtonItem (
    private val titleText: String,
    private val onClick: () -> Unit
) : BindingItem<TextViewBinding>() {

    override fun bindItem(viewBinding: TextViewBinding, position: Int) {
        viewBinding.label.apply {
            text = titleText
            setOnClickListener { onButtonClicked(it) }
        }
    }

    override fun getLayoutId() = R.layout.text_view_clickable

    private fun onButtonClicked(view: View) = onClick()

    override fun initializeViewBinding(view: View) = TextViewBinding.bind(view)
}
