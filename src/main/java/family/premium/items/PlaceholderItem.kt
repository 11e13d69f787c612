/*
 * A list row that inflates the item_tariff layout and binds nothing, so it shows only the layout's
 * own content at every position.
 */
package family.premium.items

import android.view.View
import app.navigation3.R
import app.ui.binding.ItemTariffBinding
import com.xwray.groupie.viewbinding.BindableItem

internal class PlaceholderItem : BindableItem<ItemTariffBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_tariff
    }

    override fun bind(
        viewBinding: ItemTariffBinding,
        position: Int
    ) = Unit

    override fun initializeViewBinding(view: View) = ItemTariffBinding.bind(view)
}
