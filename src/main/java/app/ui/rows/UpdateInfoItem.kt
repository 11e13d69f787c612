/*
 * List row that puts a distance string in the title text and an update time in the value text of
 * the item_card_text layout.
 */
package app.ui.rows

import android.view.View
import app.navigation3.R
import app.ui.binding.CardTextBinding
import app.ui.items.BindingItem

class UpdateInfoItem(private val distance: String,
                     private val updateTime: String)
    :BindingItem<CardTextBinding>() {

    override fun bindView(view: View): CardTextBinding {
        return CardTextBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_card_text
    }

    /**
     * Both strings are shown exactly as given, with no formatting here.
     */
    override fun bindTo(viewBinding: CardTextBinding, position: Int) {
        viewBinding.titleText.text = distance
        viewBinding.valueText.text = updateTime
    }

}
