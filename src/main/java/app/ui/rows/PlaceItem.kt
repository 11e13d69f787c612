/*
 * List row for a place and the time spent there. A HOME, KINDERGARDEN, SCHOOL or WORK category
 * shows its icon next to the title. Any other category hides the icon and shows the address where
 * the title would be.
 */
package app.ui.rows

import android.content.Context
import android.view.View
import app.navigation3.R
import app.places.PlaceType
import app.ui.binding.CardImageTextsBinding
import app.ui.items.BindingItem

class PlaceItem(
    private val context: Context,
    private val category: PlaceType,
    private val title: String?,
    private val placeAddress: String,
    private val placeTimeSpent: String)
    :BindingItem<CardImageTextsBinding>() {

    override fun bindView(view: View): CardImageTextsBinding {
        return CardImageTextsBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_card_image_texts
    }

    override fun bindTo(viewBinding: CardImageTextsBinding, position: Int) {
        // A null title leaves this text empty in the four icon cases.
        viewBinding.secondText.text = title
        viewBinding.thirdText.text = placeTimeSpent
        // Visibility is reset on each bind, so a view that the else branch hid for an earlier item
        // gets its icon back.
        viewBinding.image.visibility = View.VISIBLE
        when(category){
            PlaceType.HOME -> {viewBinding.image.setImageResource(R.drawable.ic_home)}
            PlaceType.KINDERGARDEN -> {viewBinding.image.setImageResource(R.drawable.ic_kindergarten)}
            PlaceType.SCHOOL -> {viewBinding.image.setImageResource(R.drawable.ic_school)}
            PlaceType.WORK->{viewBinding.image.setImageResource(R.drawable.ic_work)}
            else ->{
                viewBinding.image.visibility = View.GONE
                viewBinding.secondText.text = placeAddress
            }
        }
    }

}
