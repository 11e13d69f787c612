/*
 * Adapter row showing a drawable icon beside a title, with the whole container clickable; every
 * bind resets the size, image, text and listener from the constructor values.
 */
package app.family.ui2

import adapter.BindingItem
import android.graphics.drawable.Drawable
import android.view.View
import app.ui.binding.ImageTextBinding
import navigation.R
import utils.dpToPx

class IconTitleItem(
    private val icon: Drawable,
    private val title: String,
    private val onClick: () -> Unit
) : BindingItem<ImageTextBinding>() {

    override fun getLayoutId() = R.layout.image_text

    override fun createViewBinding(view: View): ImageTextBinding {
        return ImageTextBinding.bind(view)
    }

    override fun bind(viewBinding: ImageTextBinding, position: Int) {
        viewBinding.apply {
            // The image is forced to 32 dp, converted to pixels, on each bind, overriding the size
            // the layout declares.
            image.layoutParams.width = dpToPx(32)
            image.layoutParams.height = dpToPx(32)
            image.setImageDrawable(icon)
            // The qualified reference is needed because inside apply the binding's title view
            // shadows the item's title string.
            title.text = this@IconTitleItem.title
            container.setOnClickListener { onClick() }
        }
    }
}
