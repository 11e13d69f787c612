/*
 * Binds a motion event into a card with an embedded map, the event's address, time range and
 * battery level, and one of two action buttons chosen by premium status. On bind, the map is
 * attached through the selected provider, and when it is ready onMapReady draws a circle and a
 * marker at the first location and moves the camera there. Premium users see buttonSecond, which
 * passes that location to onClickAction. Other users see buttonFirst, which calls
 * premiumActionClick.
 */
package app.family.ui2

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.extensions.resolveColor
import app.map.GeoPoint
import app.map.MapController
import app.motion.EventResult
import app.mapui.ClusterIcons
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupR
import app.phone.DateUtils
import app.ui.binding.CardBarrierBinding
import items.BindingItem
import ru.brivarix.safety.family.user.details.data.MotionLocation
import timber.log.Timber
import unnamed.MapProviderSelector

class MapAddressItem(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val mapVendorManager: MapProviderSelector,
    private val event: EventResult.MotionEvent2,
    private val address: AddressHolder,
    private val onClickAction: (GeoPoint) -> Unit,
    private val isPremium: Boolean,
    private val premiumActionClick: () -> Unit,
    private val contentClick: (String) -> Unit,
) : BindingItem<CardBarrierBinding>() {

    override fun getLayoutRes(): Int = ResourceIdsGroupR.itemMapAddress

    override fun bindView(binding: CardBarrierBinding, position: Int) = binding.bindItem()

    override fun createBinding(view: View): CardBarrierBinding = CardBarrierBinding.bind(view)

    private var map: MapController? = null

    private fun onMapReady(map: MapController) {
        Timber.d("Map ready")
        // An empty location list returns before anything is drawn. The cast throws if the first
        // element is not a MotionLocation.
        val location = event.locations.firstOrNull() as MotionLocation? ?: return

        // Premium status picks both the circle color and the marker drawable, so the two always
        // match.
        val colorId = if (isPremium) ColorRes2.premiumCircle else ColorRes2.basicCircle
        val markerId = if (isPremium) DrawableRes2.premiumMarker else DrawableRes2.basicMarker

        map.addCircle(context, location.position, location.radius, colorId, false)
        // If the drawable cannot be loaded, the circle stays but no marker is added and the camera
        // is not moved.
        val markerDrawable = AppCompatResources.getDrawable(context, markerId)?.toBitmap() ?: return
        map.addMarker(location.position, null)?.setImage(markerDrawable, null)
        map.moveCamera(location.position, location.radius.toFloat(), null, false)
    }

    private fun CardBarrierBinding.bindItem() {

        if (map != null) {
            onMapReady(map!!)
        } else {
            // The map is hosted in frameLayout and tied to lifecycleOwner. It is interactive but
            // hides the user's own location, and its ready callback feeds onMapReady.
            mapVendorManager.provider.attachMap(frameLayout, lifecycleOwner, interactive = true, showMyLocation = false) {
                onMapReady(it)
            }
        }

        constraintLayout.setOnClickListener {
            contentClick(address.address)
        }

        textThird.text = address.address

        textSecond.text = DateUtils.formatTimeRange(context, event.timeFrom, event.timeTo)

        // The battery level comes from the first location's power. A missing location or a null
        // power falls back to 0.
        val batteryLevel = (event.locations.firstOrNull() as MotionLocation?)?.power ?: 0
        // A battery of 0 also stands for an unknown value, so it leaves textFirst empty.
        if (batteryLevel > 0) {
            textFirst.text = "$batteryLevel%"
            val batteryRes = ClusterIcons.getBatteryIcon(batteryLevel)
            textFirst.setTextColor(context.resolveColor(batteryRes.colorRes))
        } else {
            textFirst.text = ""
        }

        // Both branches set both visibilities, so a recycled view always shows exactly one button.
        if (isPremium) {
            buttonFirst.isVisible = false
            buttonSecond.isVisible = true
            buttonSecond.setOnClickListener {
                // Without a known location the action gets the zero point
                onClickAction((event.locations.firstOrNull() as MotionLocation?)?.position ?: GeoPoint(0.0, 0.0))
            }

        } else {
            buttonFirst.isVisible = true
            buttonSecond.isVisible = false
            buttonFirst.setOnClickListener {
                premiumActionClick()
            }
        }
    }
}
