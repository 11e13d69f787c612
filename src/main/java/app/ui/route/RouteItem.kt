package app.ui.route

import android.view.View
import androidx.viewbinding.ViewBinding
import adapter.BindingItem
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.IconTextBinding

/**
 * List row showing a title and a time, with an optional route-end style for the last stop.
 */
class RouteItem(
    private val title: String,
    private val time: String,
    private val hideRouteDots: Boolean = false
) : BindingItem<ViewBinding>() {

    override fun bindView(view: View): IconTextBinding = IconTextBinding.bind(view)

    override fun getLayoutId(): Int = ResourceIdsGroupR.item_icon_text

    override fun bindViewBinding(binding: ViewBinding, position: Int) {
        // The cast holds only for bindings produced by bindView for this item's layout.
        bindItem(binding as IconTextBinding, position)
    }

    fun bindItem(
        viewBinding: IconTextBinding,
        position: Int
    ) {
        with(viewBinding) {
            subtitleText.text = title
            titleText.text = time

            // A true flag gives the icon the route-end drawable and removes the dots view from
            // layout; a false one puts back the layout's empty, shown icon, as a recycled row may
            // carry the end style.
            if (hideRouteDots) {
                iconLeft.setImageResource(DrawableRes2.ic_route_end)
                iconLeft.visibility = View.GONE
            } else {
                iconLeft.setImageDrawable(null)
                iconLeft.visibility = View.VISIBLE
            }
        }
    }
}
