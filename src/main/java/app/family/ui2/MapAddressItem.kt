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
import app.navigation3.Colors
import app.navigation3.Drawables
import app.navigation3.Layouts
import app.phone.DateUtils
import app.ui.binding.CardBarrierBinding
import items.BindingItem
import kotlin.collections.s_2
import ru.brivarix.safety.family.user.details.data.MotionLocation
import timber.log.Timber
import unnamed.MapProviderSelector

class MapAddressItem(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val mapVendorManager: MapProviderSelector,
    private val event: EventResult.MotionEvent,
    private val address: AddressHolder,
    private val onClickAction: (GeoPoint) -> Unit,
    private val isPremium: Boolean,
    private val premiumActionClick: () -> Unit,
    private val contentClick: (String) -> Unit,
) : BindingItem<CardBarrierBinding>() {

    override val layoutId: Int
        get() = Layouts.itemMapAddress

    override fun bindView(binding: CardBarrierBinding, position: Int) = binding.bindItem()

    override fun createBinding(view: View): CardBarrierBinding = CardBarrierBinding.bind(view)

    private var map: MapController? = null

    private fun onMapReady(map: MapController) {
        Timber.a.a("Map ready")
        // Nothing is drawn when event.locations yields no MotionLocation.
        val location = s_2.l0(event.locations) as MotionLocation? ?: return

        // Premium and basic styles are chosen together so the circle colour and the marker always
        // match.
        val colorId = if (isPremium) Colors.premiumCircle else Colors.basicCircle
        val markerId = if (isPremium) Drawables.premiumMarker else Drawables.basicMarker

        map.addCircle(context, location.point, location.accuracy, colorId, animate = false)
        // If the marker drawable is missing, the circle stays but the marker and the camera move
        // are skipped.
        val markerDrawable = AppCompatResources.getDrawable(context, markerId)?.toBitmap() ?: return
        map.addMarker(location.point)?.setImage(markerDrawable)
        map.moveCamera(location.point, zoom = location.accuracy.toFloat(), animate = false)
    }

    private fun CardBarrierBinding.bindItem() {

        if (map != null) {
            onMapReady(map!!)
        } else {
            // The map is set up asynchronously. Drawing happens only once the provider reports
            // ready.
            mapVendorManager.provider.asyncOnReady(frameLayout, lifecycleOwner, isMyLocationControlEnabled = false, isZoomControlsEnabled = true) {
                onMapReady(it)
            }
        }

        // A tap on the card passes the address text, not the location point.
        constraintLayout.setOnClickListener {
            contentClick(address.address)
        }

        textThird.text = address.address

        textSecond.text = DateUtils.formatTimeRange(context, event.timeFrom, event.timeTo)

        val batteryLevel = (s_2.l0(event.locations) as MotionLocation?)?.battery ?: 0
        // A battery of 0 also stands for an unknown value, so it leaves textFirst unchanged.
        if (batteryLevel > 0) {
            textFirst.text = "$batteryLevel%"
            val batteryRes = ClusterIcons.getBatteryIcon(batteryLevel)
            textFirst.setTextColor(context.resolveColor(batteryRes.colorRes))
        }

        // Both buttons' visibility is set in each branch, so a reused view never keeps the other
        // mode's state.
        if (isPremium) {
            connectPremiumButton.isVisible = false
            addPlaceButton.isVisible = true
            addPlaceButton.setOnClickListener {
                // Without a known location the action gets the zero point
                onClickAction((s_2.l0(event.locations) as MotionLocation?)?.point ?: GeoPoint(0.0, 0.0))
            }

        } else {
            connectPremiumButton.isVisible = true
            addPlaceButton.isVisible = false
            // Basic users get only the upgrade action, never the add-place action.
            connectPremiumButton.setOnClickListener {
                premiumActionClick()
            }
        }
    }
}
