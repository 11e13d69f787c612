/*
 * Shows a motion route as a list card. bindItem fills the footer, title and subtitle, makes the
 * card pass the whole location list to onClick, and starts the embedded MapView. The map's async
 * callback, onMapReady, then draws the markers and sets the camera. The binding is kept in a field
 * because onMapReady runs later and resumes the same MapView. A single location gets one end
 * marker inside a small box, while several get start and end markers joined by a polyline. Both
 * camera moves wait for the map-loaded callback.
 */
package app.ui.items

import adapter.BindingItem
import android.content.Context
import android.view.View
import app.R
import app.extensions.resolveColor
import app.mapui.MapMarkerUtils
import app.mapui.addVectorMarker
import app.ui.binding.MapCardBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolylineOptions
import ru.brivarix.safety.family.user.details.data.MotionLocation

class MotionMapItem(
    private val context: Context,
    private val totalEventTime: String,
    private val title: String,
    private val subtitle: String,
    private val locations: List<MotionLocation>,
    private val onClick: (List<MotionLocation>) -> Unit,
) : BindingItem<MapCardBinding>(), OnMapReadyCallback {

    /**
     * Set in bindItem and read in onMapReady, so binding must happen before the map callback
     * fires.
     */
    private lateinit var binding: MapCardBinding

    override fun bindItem(viewBinding: MapCardBinding, position: Int) {
        this.binding = viewBinding
        viewBinding.apply {
            footer.text = totalEventTime
            title.text = this@MotionMapItem.title
            subtitle.text = this@MotionMapItem.subtitle
            card.setOnClickListener { notifyClick(it) }
            map.apply {
                // The MapView lifecycle is driven by hand: it is created with no saved state and
                // resumed at once so it draws inside the list row.
                onCreate(null)
                onResume()
                // The item itself is the OnMapReadyCallback, so onMapReady receives this view's
                // GoogleMap.
                getMapAsync(this@MotionMapItem)
            }
        }
    }

    override fun getLayoutId() = R.layout.map_card

    private fun notifyClick(view: View) {
        onClick(locations)
    }

    override fun initializeViewBinding(view: View) = MapCardBinding.bind(view)

    override fun onMapReady(map: GoogleMap) {
        binding.map.onResume()
        // Removes markers and lines from any earlier draw on this map before new ones are added.
        map.clear()
        map.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
        }

        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))

        val polyline = PolylineOptions()
            .width(1f)
            .color(context.resolveColor(R.attr.colorRouteLine))

        val boundsBuilder = LatLngBounds.Builder()

        // One point would give a zero-size bounds box, so points 0.001 degrees north, south, east
        // and west widen it. For example, latitude 55.0 yields a box from 54.999 to 55.001.
        if (locations.size == 1) {
            val geoPoint = locations.first().position
            val latLng = LatLng(geoPoint.latitude, geoPoint.longitude)
            boundsBuilder.apply {
                include(latLng)
                include(
                    LatLng(
                        geoPoint.latitude + DEFAULT_CAMERA_DELTA_FOR_ONE_MARKER,
                        geoPoint.longitude
                    )
                )
                include(
                    LatLng(
                        geoPoint.latitude - DEFAULT_CAMERA_DELTA_FOR_ONE_MARKER,
                        geoPoint.longitude
                    )
                )
                include(
                    LatLng(
                        geoPoint.latitude,
                        geoPoint.longitude + DEFAULT_CAMERA_DELTA_FOR_ONE_MARKER
                    )
                )
                include(
                    LatLng(
                        geoPoint.latitude,
                        geoPoint.longitude - DEFAULT_CAMERA_DELTA_FOR_ONE_MARKER
                    )
                )
            }
            MapMarkerUtils.addVectorMarker(
                map,
                context,
                latLng,
                R.drawable.ic_route_end,
                false
            )
            // Bounds are applied only after the map has loaded, when the view has been laid out.
            map.setOnMapLoadedCallback { moveCameraToBounds(map, boundsBuilder) }
        } else {
            locations.forEach {
                val geoPoint = it.position
                val latLng = LatLng(
                    geoPoint.latitude,
                    geoPoint.longitude
                )
                // Each point extends both the line and the camera bounds, in list order.
                polyline.add(latLng)
                boundsBuilder.include(latLng)
                // The first point gets the start icon and the last gets the end icon; both stay
                // part of the polyline.
                if (it == locations.first()) {
                    MapMarkerUtils.addVectorMarker(
                        map,
                        context,
                        latLng,
                        R.drawable.ic_route_start,
                        true
                    )
                }
                if (it == locations.last()) {
                    MapMarkerUtils.addVectorMarker(
                        map,
                        context,
                        latLng,
                        R.drawable.ic_route_end,
                        false
                    )
                }
            }
            // The polyline is added only after loading, together with the camera fit.
            map.setOnMapLoadedCallback { drawRouteAndFit(map, polyline, boundsBuilder) }
        }
    }

    /**
     * Fits the camera to the one-point box with 20 px padding on each side.
     */
    private fun moveCameraToBounds(map: GoogleMap, boundsBuilder: LatLngBounds.Builder) =
        map.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),
                DEFAULT_MAP_PADDING_ONE_MARKER
            )
        )

    /**
     * Draws the collected route, then fits the camera to all of its points with 100 px padding.
     */
    private fun drawRouteAndFit(
        map: GoogleMap,
        polyline: PolylineOptions,
        boundsBuilder: LatLngBounds.Builder
    ) {
        map.addPolyline(polyline)
        map.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),
                DEFAULT_MAP_PADDING_MANY_MARKER
            )
        )
    }

    private companion object {

        /**
         * The delta is measured in degrees of latitude or longitude.
         */
        private const val DEFAULT_CAMERA_DELTA_FOR_ONE_MARKER = 0.001
        private const val DEFAULT_MAP_PADDING_ONE_MARKER = 20
        private const val DEFAULT_MAP_PADDING_MANY_MARKER = 100
    }
}
