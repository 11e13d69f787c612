/*
 * A selectable list row for one place category, drawn with the constraint_two_image layout. It
 * shows the category's icon, its title text and a second image whose visibility comes from
 * hidePremiumIcon. A tap passes the category to the onClick callback.
 */
package app.presets

import android.content.Context
import android.view.View
import app.items.BindingItem
import app.navigation3.ResourceIdsGroupR
import app.places.PlaceType
import app.ui.binding.ConstraintTwoImageBinding

class PresetCategoryItem(
    private val context: Context,
    private val hidePremiumIcon: Boolean,
    private val presetCategory: PlaceType,
    private val isSelected: Boolean = false,
    private val onClick: (PlaceType) -> Unit,
) : BindingItem<ConstraintTwoImageBinding>() {
    override fun getLayoutRes(): Int = ResourceIdsGroupR.constraint_two_image

    /** The row shows the category's icon and its name. */
    override fun bind(viewBinding: ConstraintTwoImageBinding, position: Int) {
        with(viewBinding) {
            firstImage.setImageResource(presetCategory.iconResId)
            label.text = context.getString(presetCategory.titleResId)
            // INVISIBLE hides the second image but keeps its space, so the label keeps the same
            // layout whether or not the icon is shown.
            secondImage.visibility = if (hidePremiumIcon) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            // The callback gets the whole PlaceType, not an id, so the caller receives the
            // category directly.
            root.setOnClickListener {
                onClick(presetCategory)
            }
        }
    }
    override fun createViewBinding(view: View): ConstraintTwoImageBinding = ConstraintTwoImageBinding.bind(view)
}
