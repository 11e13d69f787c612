package items

import android.view.View
import app.motion.EventResult
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupR
import app.phone.DateUtils
import app.ui.binding.CardInfoBinding
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.places.domain.data.GroupPlace

/**
 * A trip of the member card's timeline: its distance, when it started and ended, and the battery
 * at its start. The trip's ends are named by the member's places they lie in, when they do. A tap
 * calls [onClick] (the card opens the trip's own screen with its route on a map).
 */
class MotionItem(
    private val event: EventResult.MotionEvent2,
    private val places: List<GroupPlace>,
    private val onClick: () -> Unit,
) : BindingItem<CardInfoBinding>() {

    override fun getLayoutRes(): Int = ResourceIdsGroupR.itemGroupPlace

    override fun createBinding(view: View): CardInfoBinding = CardInfoBinding.bind(view)

    override fun bindView(binding: CardInfoBinding, position: Int) = with(binding) {
        val context = root.context
        val start = event.locations.firstOrNull()
        val end = event.locations.lastOrNull()
        val from = start?.let { with(GroupPlace) { places.findContaining(it.position.latitude, it.position.longitude) } }
        val to = end?.let { with(GroupPlace) { places.findContaining(it.position.latitude, it.position.longitude) } }
        footnoteText.text = context.getString(R.string.motionEventTrip)
        // Metres are shown as kilometres with one decimal, e.g. 3 240 m as "3.2 km".
        val km = context.getString(R.string.motionEventDistance, event.distance / 1000f)
        labelText.text = if (from != null || to != null) "$km · ${from?.name ?: "…"} → ${to?.name ?: "…"}" else km
        iconImage.setImageResource(DrawableRes2.icRoute)
        captionText.text = DateUtils.formatTimeRange(context, event.timeFrom, event.timeTo)
        showBattery(start?.power ?: 0)
        root.setOnClickListener { onClick() }
    }
}
