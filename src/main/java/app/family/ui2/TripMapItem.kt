/*
 * Adapter card summarizing one trip. It shows a non-interactive map with start and end markers and
 * the route line, together with endpoint labels, times, battery levels, distances and elapsed
 * time. bind either reuses a held map controller or has the selected provider attach a map into
 * the frame container, and both paths end in onMapReady, which draws the track. Labels prefer the
 * name of a group place containing the endpoint and otherwise use the stored address text; the
 * same choice goes to contentClick.
 */
package app.family.ui2

import adapter.BindingItem
import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.DetailCardBinding
import app.phone.DateUtils
import extensions.resolveColor
import app.map.MapController
import app.mapui.ClusterIcons
import navigation.R
import app.permission.manager.PermissionStatus
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.family.places.domain.data.GroupPlace.Companion.findContaining
import ru.brivarix.safety.family.user.details.data.MotionLocation
import timber.log.Timber
import java.util.Date
import unnamed.MapProviderSelector

class TripMapItem(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val mapVendorManager: MapProviderSelector,
    private val startDistance: Float,
    private val endDistance: Float,
    private val timeStart: Date,
    private val timeEnd: Date,
    private val start: MotionLocation,
    private val showDetailsLink: Boolean,
    private val stateProvider: (() -> PermissionStatus)? = null,
    private val onDetailsClick: (() -> Unit)? = null,
    private val end: MotionLocation,
    private val tracks: List<MotionLocation>,
    private val places: List<GroupPlace>,
    private val startAddress: LocAddressStore,
    private val endAddress: LocAddressStore,
    private val enabled: Boolean = true,
    private val contentClick: (startName: String, endName: String) -> Unit
) : BindingItem<DetailCardBinding>() {

    override fun getLayoutId() = R.layout.detail_card

    private var map: MapController? = null

    override fun createViewBinding(view: View): DetailCardBinding {
        return DetailCardBinding.bind(view)
    }

    override fun bind(viewBinding: DetailCardBinding, position: Int) {
        viewBinding.apply {
            // With a held controller the track is drawn at once; otherwise the provider attaches a
            // map with gestures and my-location turned off and hands the controller to the
            // callback.
            map?.let {
                onMapReady(it)
            } ?: run {
                mapVendorManager.provider.attachMap(
                    frameContainer,
                    lifecycleOwner,
                    interactive = false,
                    showMyLocation = false,
                ) {
                    onMapReady(it)
                }
            }

            // Place lookups use the start and end MotionLocation, not the first and last track
            // points that the markers use, so labels and markers can differ if those disagree.
            val startPlace = places.findContaining(
                start.position.latitude, start.position.longitude
            )
            val endPlace = places.findContaining(
                end.position.latitude, end.position.longitude
            )

            textFourteen.text = DateUtils.formatTimeRange(context, timeStart, timeEnd)

            textTwelve.text = startPlace?.name ?: startAddress.address

            textThirteen.text = DateUtils.formatTimeRu(timeStart)

            // Battery power is shown as a plain percentage, so 57 becomes "57%", tinted with the
            // color of the battery level that ClusterIcons assigns to that value.
            textEleven.text = "${start.power}%"

            val startBatteryLevel = ClusterIcons.batteryLevel(start.power)
            textEleven.setTextColor(
                context.resolveColor(startBatteryLevel.colorRes)
            )

            textEight.text = endPlace?.name ?: endAddress.address

            textNine.text = DateUtils.formatTimeRu(timeEnd)

            textSeven.text = "${end.power}%"

            val endBatteryLevel = ClusterIcons.batteryLevel(end.power)
            textSeven.setTextColor(
                context.resolveColor(endBatteryLevel.colorRes)
            )

            // The distances are format arguments to the string resources, so the resources decide
            // units and precision.
            textFour.text = context.getString(R.string.start_distance, startDistance)
            textTwo.text = context.getString(R.string.end_distance, endDistance)

            textSix.text = DateUtils.formatElapsed(
                context.resources,
                timeStart,
                timeEnd,
                true
            )
            updateDetailsLink(this)

            // Names are chosen the same way as the labels, so the callback receives exactly what
            // the card shows.
            constraintContent.setOnClickListener {
                contentClick(
                    startPlace?.name ?: startAddress.address,
                    endPlace?.name ?: endAddress.address
                )
            }
        }
    }

    private fun updateDetailsLink(binding: DetailCardBinding) {
        // Without a stateProvider the method returns before touching visibility, leaving the link
        // views as the layout or a previous bind left them.
        val permissionStatus = stateProvider?.invoke() ?: return
        if (showDetailsLink && permissionStatus is PermissionStatus.Denied) {
            binding.iconButton.title = context.getString(R.string.details)
            binding.textTen.visibility = View.VISIBLE
            binding.iconButton.visibility = View.VISIBLE
            binding.iconButton.setOnClickListener {
                // onDetailsClick may be null, and then tapping the visible button does nothing.
                onDetailsClick?.invoke()
            }
        } else {
            binding.textTen.visibility = View.GONE
            binding.iconButton.visibility = View.GONE
        }
    }

    fun onMapReady(
        map: MapController
    ) {
        Timber.d("Map ready")

        // An empty track leaves the map without markers, route or camera change.
        if (tracks.isEmpty()) return

        // If either marker drawable cannot be loaded, nothing is drawn, including the route.
        val markerIconA = AppCompatResources
            .getDrawable(
                context,
                R.drawable.ic_marker_start
            )?.toBitmap() ?: return

        val markerIconB = AppCompatResources.getDrawable(
            context,
            R.drawable.ic_marker_end
        )?.toBitmap() ?: return

        map.addMarker(tracks.first().position, null)?.setImage(markerIconA, null)
        // End marker is anchored at its bottom center
        map.addMarker(tracks.last().position, null)
            ?.setImage(
                markerIconB,
                0.5f to 1f
            )

        // The same point list feeds both the route line and the camera bounds, so the camera
        // frames the whole route.
        val trackPoints = tracks.map {
            it.position
        }

        map.addPolyline(
            trackPoints,
            R.color.route,
            5f
        )

        map.moveCameraWithBounds(
            trackPoints,
            false
        )

        map.onDestroy()
    }
}
