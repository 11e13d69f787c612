/*
 * Shows a clickable card row; each tap on the card view runs the callback given to the
 * constructor.
 */
package family.cards

import android.view.View
import app.navigation3.R
import app.ui.base.BindingItem
import app.ui.binding.CardImageBinding

class ClickableItem(
    private val onClick: () -> Unit
) : BindingItem<CardImageBinding>() {
    override fun getLayout() = R.layout.item_clickable_card

    override fun createBinding(view: View) = CardImageBinding.bind(view)

    override fun bindView(viewBinding: CardImageBinding, position: Int) {
        // The listener is set again on every bind, so a recycled view always calls this item's
        // callback.
        viewBinding.card.setOnClickListener {
            onClick()
        }
    }
}
