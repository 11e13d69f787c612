/*
 * Binds one group place visit into a card showing the place's name, address, preset icon and visit
 * time range, plus an optional battery percentage tinted by its level. The list framework inflates
 * the layout from getLayoutRes, builds the binding with createBinding, then calls bindView, which
 * hands off to bindItem.
 */
package app.family.ui2

import android.view.View
import app.mapui.ClusterIcons
import app.navigation3.ResourceIdsGroupR
import app.phone.DateUtils
import app.ui.binding.CardInfoBinding
import items.BindingItem
import java.util.Date
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import view.resolveColor

class GroupPlaceItem(
    private val place: GroupPlace,
    private val percent: Int,
    private val startDate: Date,
    private val endDate: Date? = null,
    private val onClick: () -> Unit
) : BindingItem<CardInfoBinding>() {

    override fun getLayoutRes(): Int = ResourceIdsGroupR.itemGroupPlace

    override fun bindView(binding: CardInfoBinding, position: Int) = binding.bindItem()

    override fun createBinding(view: View): CardInfoBinding = CardInfoBinding.bind(view)

    private fun CardInfoBinding.bindItem() {

        footnoteText.text = place.name
        labelText.text = place.address
        iconImage.setImageResource(place.preset.iconResId)
        captionText.text = DateUtils.formatTimeRange(captionText.context, startDate, endDate)
        // Only a positive percent is shown: 42 becomes "42%", colored by the battery icon that
        // ClusterIcons picks for 42.
        if (percent > 0) {
            valueText.text = "$percent%"
            val batteryRes = ClusterIcons.getBatteryIcon(percent)
            valueText.setTextColor(root.resolveColor(batteryRes.colorRes))
        }

        root.setOnClickListener {
            onClick()
        }
    }
}
