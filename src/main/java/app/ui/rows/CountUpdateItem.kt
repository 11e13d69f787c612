/*
 * List row that shows an update time and a count in the two text views of the item_card_texts
 * layout.
 */
package app.ui.rows

import android.view.View
import app.navigation3.R
import app.ui.binding.CardTextsBinding
import app.ui.items.BindingItem

class CountUpdateItem(private val count:Int,
                      private val updateTime: String)
    :BindingItem<CardTextsBinding>() {


    override fun bindView(view: View): CardTextsBinding {
        return CardTextsBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_card_texts
    }

    /**
     * The order is swapped from the constructor: the time fills firstText and the count, as a
     * decimal string, fills secondText.
     */
    override fun bindTo(viewBinding: CardTextsBinding, position: Int) {
        viewBinding.secondText.text = count.toString()
        viewBinding.firstText.text = updateTime
    }
}
