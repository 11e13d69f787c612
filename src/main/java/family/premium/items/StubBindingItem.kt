/*
 * A list row that inflates the price_icons layout with an empty bind, so it shows only the
 * layout's static content at any position.
 */
package family.premium.items

import android.view.View
import app.navigation3.R
import app.ui.binding.PriceIconsBinding
import com.xwray.groupie.viewbinding.BindableItem

internal class StubBindingItem : BindableItem<PriceIconsBinding>() {

    override fun getLayout(): Int {
        return R.layout.price_icons
    }

    override fun bind(
        viewBinding: PriceIconsBinding,
        position: Int
    ) = Unit

    override fun initializeViewBinding(view: View) = PriceIconsBinding.bind(view)
}
