/*
 * Shows one subscription Period as a card in a binding list, with its title, a mark visible only
 * when selected, and a tap that passes the period to onClick unless the item is disabled. Text
 * color also follows the disabled state.
 */
package premium.items

import android.content.Context
import android.view.View
import app.extensions.resolveColor
import app.navigation3.ColorRes2
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.BindingItem
import app.ui.binding.ImageTextCardBinding
import model.Period

class PeriodItem(
    private val period: Period,
    private val selected: Boolean,
    private val disabled: Boolean,
    private val context: Context,
    private val onClick: (Period) -> Unit,
) : BindingItem<ImageTextCardBinding>() {

    override fun getLayoutId(): Int = ResourceIdsGroupR.resRU

    override fun createViewBinding(view: View): ImageTextCardBinding {
        return ImageTextCardBinding.bind(view)
    }

    override fun bindView(viewBinding: ImageTextCardBinding, position: Int) {
        viewBinding.cardText.text = context.getString(period.titleRes())
        // GONE rather than INVISIBLE frees the image's space when the period is not selected.
        viewBinding.cardImage.visibility = if (selected) View.VISIBLE else View.GONE
        // Both branches set clickable, focusable and text color explicitly, because the view may
        // have been bound before to an item in the other state.
        if (disabled) {
            viewBinding.constraintLayout.apply {
                isClickable = false
                isFocusable = false
            }
            viewBinding.cardText.setTextColor(context.resolveColor(ColorRes2.colorS))
        } else {
            viewBinding.constraintLayout.apply {
                isClickable = true
                isFocusable = true
                // The click passes back this item's own period, so one handler can serve every
                // item.
                setOnClickListener { onClick(period) }
            }
            viewBinding.cardText.setTextColor(context.resolveColor(ColorRes2.colorC))
        }
    }
}
