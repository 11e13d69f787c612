/*
 * Adapter row that inflates the image-button-with-text layout and forwards button taps to the
 * supplied callback, setting no text or image itself.
 */
package app.family.ui2

import adapter.BindingItem
import android.view.View
import app.ui.binding.ImageButtonTextBinding
import navigation.R

class ClickItem(
    private val onClick: () -> Unit
) : BindingItem<ImageButtonTextBinding>() {

    override fun getLayoutId() = R.layout.image_button_text

    override fun createViewBinding(view: View): ImageButtonTextBinding {
        return ImageButtonTextBinding.bind(view)
    }

    override fun bind(viewBinding: ImageButtonTextBinding, position: Int) {
        viewBinding.apply {
            // The listener is reset on every bind, so a recycled view calls this item's callback.
            button.setOnClickListener { onClick() }
        }
    }
}
