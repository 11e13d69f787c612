/*
 * Renders a card with a small map at the last known location, plus a place label and a time.
 * bindView fills the text, wires the tap and starts the map view. The map view's async callback,
 * onMapReady, styles the map, drops one marker and later fits the camera to a box around the
 * point. The stored binding carries state between the two calls.
 */
package family.cards

import android.content.Context
import android.view.View
import app.map.GeoPoint
import app.mapui.MapMarkerUtils
import app.mapui.addVectorMarker
import app.navigation3.R
import app.phone.DateUtils
import app.ui.base.BindingItem
import app.ui.binding.MapCardBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import java.util.Date
import ru.brivarix.safety.family.user.details.data.MotionLocation

class MapItem(
    private val context: Context,
    private val lastGeo: Pair<GeoPoint, String>,
    private val timestamp: Long,
    private val onClick: (List<MotionLocation>) -> Unit
) : BindingItem<MapCardBinding>(), OnMapReadyCallback {
    override fun getLayout() = R.layout.item_map_card

    override fun bindView(viewBinding: MapCardBinding, position: Int) {
        // Kept in a field because onMapReady runs later and reads it; each new bind replaces it.
        binding = viewBinding

        val formattedDate =
            DateUtils.formatTimeRange(context, DateUtils.fromMillis(timestamp), null)

        binding.footer.text = lastGeo.second
        binding.subtitle.text = formattedDate
        binding.card.setOnClickListener {
            // A tap hands over a one-element list built from the last point and the card's
            // timestamp.
            onClick(listOf(MotionLocation(lastGeo.first, 0.0, 0, null, Date(timestamp))))
        }

        // A MapView needs its lifecycle calls forwarded by hand before getMapAsync, which later
        // calls onMapReady on this item.
        binding.map.onCreate(null)
        binding.map.onResume()
        binding.map.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        binding.map.onResume()

        // Removes markers left over from an earlier bind of the same recycled map view.
        map.clear()
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context,
                R.raw.map_style
            )
        )

        val latLngBounds = LatLngBounds.Builder()

        // Widen the bounds slightly around the last known location
        val latLng = LatLng(lastGeo.first.latitude, lastGeo.first.longitude)
        latLngBounds.include(latLng)
        // 0.001 degrees of latitude is about 111 m, so the box spans roughly 222 m north to south.
        // Longitude steps narrow away from the equator.
        latLngBounds.include(LatLng(lastGeo.first.latitude + 0.001, lastGeo.first.longitude))
        latLngBounds.include(LatLng(lastGeo.first.latitude - 0.001, lastGeo.first.longitude))
        latLngBounds.include(LatLng(lastGeo.first.latitude, lastGeo.first.longitude + 0.001))
        latLngBounds.include(LatLng(lastGeo.first.latitude, lastGeo.first.longitude - 0.001))

        MapMarkerUtils.addVectorMarker(
            map,
            context,
            latLng,
            R.drawable.ic_map_marker,
            false
        )

        // Fitting bounds with padding needs the map already laid out, so it waits for the load
        // callback.
        map.setOnMapLoadedCallback {
            fitBounds(map, latLngBounds)
        }
    }

    private fun fitBounds(googleMap: GoogleMap, boundsBuilder: LatLngBounds.Builder) {
        // The 20 is padding in pixels kept between the box and the map edges.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),
                20
            )
        )
    }

    override fun createBinding(view: View) = MapCardBinding.bind(view)

    private lateinit var binding: MapCardBinding
}
