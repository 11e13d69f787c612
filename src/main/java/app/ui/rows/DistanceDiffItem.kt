/*
 * List row that shows a distance change with a sign. The raw text decides the sign and whether a
 * styled change title appears, and the formatted text is written after that sign.
 */
package app.ui.rows

import android.content.Context
import android.view.View
import app.extensions.loadDrawable
import app.extensions.resolveColor
import app.navigation3.R
import app.ui.binding.MaterialCardTextBinding
import app.ui.items.BindingItem

class DistanceDiffItem(
    private val context: Context,
    private val rawDistanceDiff: String,
    private val formattedDistanceDiff: String
): BindingItem<MaterialCardTextBinding>() {

    override fun bindView(view: View): MaterialCardTextBinding {
        return MaterialCardTextBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_material_card_text
    }

    override fun bindTo(viewBinding: MaterialCardTextBinding, position: Int) {
        // A negative difference hides the description title
        if (!rawDistanceDiff.contains("-")){
            // VISIBLE is set on every positive bind, so a view that the negative branch set to
            // GONE shows the title again.
            viewBinding.textFirst.visibility = View.VISIBLE
            viewBinding.textFirst.background = context.loadDrawable(R.drawable.background_radius)
            viewBinding.textFirst.text = context.getString(R.string.change_title)
            viewBinding.textFirst.setTextColor(context.resolveColor(R.color.description_title_text))
            viewBinding.textSecond.text = "+$formattedDistanceDiff"
        }else{
            // GONE also removes the title's space from the layout; for raw "-3" and formatted "3
            // km" only "-3 km" is shown.
            viewBinding.textFirst.visibility = View.GONE
            viewBinding.textSecond.text = "-$formattedDistanceDiff"
        }
    }
}
