/*
 * Shows one string resource as the text of an image-and-text list row, and ignores the row
 * position.
 */
package app.ui.family

import android.view.View
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import adapter.BindingItem
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.ImageTextBinding3

class TextResItem(@StringRes private val textRes: Int) : BindingItem<ViewBinding>() {

    override fun bindView(view: View): ImageTextBinding3 = ImageTextBinding3.bind(view)

    override fun getLayoutId(): Int = ResourceIdsGroupR.item_image_text

    override fun bindViewBinding(binding: ViewBinding, position: Int) {
        // Expects the binding made by bindView; any other binding type fails this cast.
        bindItem(binding as ImageTextBinding3, position)
    }

    fun bindItem(
        viewBinding: ImageTextBinding3,
        position: Int
    ) {
        // Passing a resource id makes the text view resolve the string itself.
        viewBinding.textView.setText(textRes)
    }
}
