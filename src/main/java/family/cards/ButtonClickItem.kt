/*
 * Binds the button_image_text layout as a list item whose button calls the click callback given at
 * construction.
 */
package family.cards

import android.view.View
import app.base.BindingItem
import app.navigation3.R
import app.ui.binding.ButtonImageTextBinding

class ButtonClickItem(private val onClick: () -> Unit) : BindingItem<ButtonImageTextBinding>() {
    override fun getLayoutId(): Int = R.layout.button_image_text

    override fun inflateBinding(view: View): ButtonImageTextBinding {
        return ButtonImageTextBinding.bind(view)
    }

    override fun bindItem(viewBinding: ButtonImageTextBinding, position: Int){
        // Set on each bind, replacing any listener left from a recycled view.
        viewBinding.button.setOnClickListener { onClick() }
    }
}
