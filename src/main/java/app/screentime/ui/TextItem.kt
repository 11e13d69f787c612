package app.screentime.ui

import android.view.View
import app.navigation3.LayoutRes2
import app.ui.adapter.BindingItem
import app.ui.binding.SimpleTextBinding

/**
 * List item that shows one fixed string in the simple_text layout.
 */
class TextItem(
    private val text: String
) : BindingItem<SimpleTextBinding>() {
    override fun createBinding(view: View): SimpleTextBinding = SimpleTextBinding.bind(view)

    override fun getLayoutRes(): Int = LayoutRes2.simple_text

    override fun bindData(viewBinding: SimpleTextBinding, position: Int) {
        viewBinding.textView.text = text
    }
}
