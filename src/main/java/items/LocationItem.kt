package items

import android.view.View
import app.family.ui2.LocAddressStore
import app.mapui.ClusterIcons
import app.motion.EventResult
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupR
import app.phone.DateUtils
import app.ui.binding.CardInfoBinding
import ru.brivarix.safety.family.R
import view.resolveColor

/**
 * A stay of the member card's timeline outside the member's places: where it was (its
 * coordinates), how long and the battery then. [isMe] tells the user's own stays from another
 * member's in the title. A tap calls [onClick] (the card opens the stay's own screen, with its
 * address and "add place").
 */
class LocationItem(
    private val event: EventResult.MotionEvent2,
    private val isMe: Boolean,
    private val onClick: () -> Unit,
) : BindingItem<CardInfoBinding>() {

    override fun getLayoutRes(): Int = ResourceIdsGroupR.itemGroupPlace

    override fun createBinding(view: View): CardInfoBinding = CardInfoBinding.bind(view)

    override fun bindView(binding: CardInfoBinding, position: Int) = with(binding) {
        val context = root.context
        val point = event.locations.firstOrNull()
        footnoteText.text = context.getString(if (isMe) R.string.motionEventMyStay else R.string.motionEventStay)
        labelText.text = point?.let { LocAddressStore(it.position).address } ?: ""
        iconImage.setImageResource(DrawableRes2.icLocationRequest)
        captionText.text = DateUtils.formatTimeRange(context, event.timeFrom, event.timeTo)
        showBattery(point?.power ?: 0)
        root.setOnClickListener { onClick() }
    }
}

/**
 * The battery [percent] in the timeline row's value, coloured as the battery icon scale colours it;
 * no level (0) leaves the value empty.
 */
internal fun CardInfoBinding.showBattery(percent: Int) {
    valueText.text = if (percent > 0) "$percent%" else ""
    if (percent > 0) valueText.setTextColor(root.resolveColor(ClusterIcons.getBatteryIcon(percent).colorRes))
}
