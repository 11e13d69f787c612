/*
 * Binds the card_item layout as a list item whose card view calls the click callback given at
 * construction.
 */
package family.cards

import android.view.View
import app.base.BindingItem
import app.navigation3.R
import app.ui.binding.CardItemBinding

class ActionClickItem(private val onClick: () -> Unit) : BindingItem<CardItemBinding>() {
    override fun getLayoutId(): Int = R.layout.card_item

    override fun inflateBinding(view: View): CardItemBinding {
        return CardItemBinding.bind(view)
    }

    override fun bindItem(viewBinding: CardItemBinding, position: Int){
        // Set on each bind, so a recycled view gets this item's callback.
        viewBinding.card.setOnClickListener { onClick() }
    }
}
