package family.premium.items

import android.view.View
import app.navigation3.R
import app.ui.binding.PriceIconsBinding
import k8.a_2

internal class StubBindingItem : a_2<PriceIconsBinding>() {

    override fun k(): Int {
        return R.layout.price_icons
    }

    /**
     * Binds nothing, so every position shows the inflated price_icons layout unchanged.
     */
    override fun t(
        viewBinding: PriceIconsBinding,
        position: Int
    ) = Unit

    override fun y(view: View) = PriceIconsBinding.bind(view)
}
