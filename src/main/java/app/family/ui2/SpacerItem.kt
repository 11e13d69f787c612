/*
 * Adapter row that shows the image-only layout unchanged; bind does nothing, so the item only
 * fills the space that layout defines.
 */
package app.family.ui2

import adapter.BindingItem
import android.view.View
import app.ui.binding.ImageOnlyBinding
import navigation.R

class SpacerItem : BindingItem<ImageOnlyBinding>() {

    override fun getLayoutId() = R.layout.image_only

    override fun createViewBinding(view: View): ImageOnlyBinding {
        return ImageOnlyBinding.bind(view)
    }

    override fun bind(viewBinding: ImageOnlyBinding, position: Int) = Unit
}
