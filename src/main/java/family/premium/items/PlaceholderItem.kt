package family.premium.items

import android.view.View
import app.navigation3.R
import app.ui.binding.ItemTariffBinding
import k8.a_2

internal class PlaceholderItem : a_2<ItemTariffBinding>() {

    override fun k(): Int {
        return R.layout.item_tariff
    }

    /**
     * Binds nothing, so every position shows the inflated item_tariff layout unchanged.
     */
    override fun t(
        viewBinding: ItemTariffBinding,
        position: Int
    ) = Unit

    override fun y(view: View) = ItemTariffBinding.bind(view)
}
