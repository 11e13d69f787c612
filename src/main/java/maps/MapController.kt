/*
 * Implements the map abstraction on a GoogleMap by converting GeoPoints to LatLng for camera
 * moves, markers, circles and polylines, and by wrapping created objects in MarkerWrapper and
 * CircleWrapper. Camera and tap events go to one registered MapEventListener. A marker tap first
 * notifies that listener, then passes the marker's Long tag to the click callback. Camera zoom
 * comes from an explicit level or is derived from a distance meant to span the screen width.
 */
package maps

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.map.GeoPoint
import app.map.MapCircle
import app.map.MapEventListener
import app.map.MapMarker
import app.map.toGeoPoint
import app.map.toLatLng
import app.map.MapController as MapControllerBase
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.cos
import kotlin.math.ln
import unnamed.CameraPosition
import utils.DimensionUtils

class MapController(
    internal var map: GoogleMap,
    private var mapView: MapView
) : MapControllerBase, GoogleMap.OnMarkerClickListener {
    /**
     * Returned by getMaxZoom; moveCamera's local defaultZoom shadows it.
     */
    private val defaultZoom = 16f
    /**
     * Starts as a no-op, so marker taps before setMapClickListener do nothing beyond notifying the
     * listener.
     */
    private var markerClickCallback: (Long) -> Unit = NoOpLongCallback.NO_OP
    /**
     * Set by addMapListener; onMarkerClick notifies it of taps.
     */
    private var eventListener: MapEventListener? = null
    /**
     * Read from mapView on each access rather than cached.
     */
    private val context get() = mapView.context

    override fun moveCameraWithBounds(locations: List<*>, animated: Boolean) {
        val builder = LatLngBounds.Builder()
        // Non-GeoPoint entries are skipped, and if none remain build() throws; padding 0 lets the
        // outermost points touch the map edge.
        locations.filterIsInstance<GeoPoint>().forEach { builder.include(LatLng(it.latitude, it.longitude)) }
        val bounds = builder.build()
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
    }

    override fun getCameraPosition(): CameraPosition = CenterCalculator()


    // Zoom level at which the given distance spans the map width less 32dp.
    private fun calculateZoom(context: Context, latLng: LatLng, meters: Double): Float {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // E.g. at the equator, with 1000 px left after the margin and meters = 1000:
        // 1000·40075004/256000 ≈ 156543, and log2 of that ≈ 17.26. Halving meters adds one level,
        // the cosine lowers the result at higher latitudes, and meters of 0 gives an infinite
        // zoom.
        val zoom = ln(
            (screenWidth - DimensionUtils.dpToPx(32))
                    * 40075004 * cos(latLng.latitude * Math.PI / 180) / (meters * 256.0)
        ) / ln(2.0)
        return zoom.toFloat()
    }

    override fun moveCamera(location: GeoPoint, zoom: Float?, distanceMeters: Float?, animated: Boolean) {
        var cameraUpdate: CameraUpdate? = null
        // A distance overrides any zoom argument; the zoom then comes from calculateZoom.
        distanceMeters?.let {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                location.toLatLng(),
                calculateZoom(context, location.toLatLng(), it.toDouble())
            )
        }

        // getMinZoom is the live camera zoom and getMaxZoom is 16, so the fallback is 14 below
        // zoom 16 and the current zoom otherwise; e.g. 12 → 14, 17.5 → 17.5.
        val defaultZoom =if (getMinZoom() < getMaxZoom()) 14f else getMinZoom()

        if (cameraUpdate == null) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(location.toLatLng(), zoom ?: defaultZoom)
        }
        if (animated)
            map.animateCamera(cameraUpdate)
        else
            map.moveCamera(cameraUpdate)
    }

    override fun addMarker(location: GeoPoint, tag:Long?): MapMarker? {
        val options = MarkerOptions()
        options.position(location.toLatLng())

        // A null from the map yields null instead of a wrapper.
        val marker = map.addMarker(options) ?: return null
        // The tag is what onMarkerClick hands to the click callback.
        marker.tag = tag
        // The wrapper keeps this controller to reach the map's projection.
        return MarkerWrapper(marker, this)

    }

    override fun addCircle(
        context: Context,
        position: GeoPoint,
        radius: Double,
        colorRes: Int,
        highlight: Boolean
    ): MapCircle {
        val options = CircleOptions().apply {
            center(position.toLatLng())
            radius(radius) // meters
            strokeWidth(4f) // outline thickness in pixels
            // Highlighted circles get a white outline; others keep the 4 px stroke but make it
            // invisible.
            if (highlight) strokeColor(Color.WHITE) else strokeColor(Color.TRANSPARENT)
            // colorRes is a color resource id, resolved with the context argument rather than the
            // map view's.
            fillColor(ContextCompat.getColor(context, colorRes))
        }

        val circle = map.addCircle(options)
        return CircleWrapper(circle)
    }

    override fun addPolygon(locations: List<*>, width: Int, height: Int, padding: Float) {
        val builder = LatLngBounds.Builder()
        locations.filterIsInstance<GeoPoint>().forEach { builder.include(LatLng(it.latitude, it.longitude)) }
        val bounds = builder.build()

        // Draws no shape; it frames the camera on the GeoPoints' bounds within a width×height
        // pixel area, with padding truncated (12.9 → 12), and an empty list makes build() throw.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding.toInt()))
    }

    override fun addPolyline(locations: List<*>, color: Int, width: Float) {
        // color is a resource id resolved through the map view's context, not an ARGB value.
        val polylineOptions = PolylineOptions().width(width).color(ContextCompat.getColor(context, color))
        locations.filterIsInstance<GeoPoint>().forEach { polylineOptions.add(it.toLatLng()) }
        map.addPolyline(polylineOptions)
    }


    override fun addMapListener(listener: MapEventListener) {
        // Each setter replaces the map's single listener of that kind, so a later call takes over
        // all these events.
        map.setOnCameraMoveListener { listener.onCameraMove() }
        map.setOnCameraIdleListener { listener.onCameraIdle() }
        // Only gesture-started moves reach onCameraMoveByUser; moves started by the API or by
        // developer animations are ignored.
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) listener.onCameraMoveByUser() }
        map.setOnMapClickListener { listener.onMapTap() }
        map.setOnMapLongClickListener { listener.onMapLongTap() }
        eventListener = listener
    }

    /** [callback] gets the Long tag of each tapped marker. */
    @Suppress("UNCHECKED_CAST")
    override fun setMapClickListener(callback: Function1<*, *>) {
        markerClickCallback = callback as (Long) -> Unit
    }

    override fun onMarkerClick(marker: com.google.android.gms.maps.model.Marker): Boolean {
        // Markers without a Long tag return false, leaving the tap to the map's default handling,
        // while tagged taps are consumed by returning true.
        val drawId = marker.tag as? Long ?: return false
        eventListener?.onMarkerTap()
        markerClickCallback(drawId)
        return true
    }

    override fun applyPaddings(bottom: Int?, top: Int?) {
        // Only bottom is applied, and setPadding resets left, top and right to 0; a null bottom
        // leaves padding unchanged.
        bottom?.let { map.setPadding(0,0,0,it) }
    }

    override fun getTarget(): GeoPoint {
        return map.cameraPosition.target.toGeoPoint()
    }

    override fun getMinZoom(): Float {
        // The live camera zoom, which moveCamera compares with getMaxZoom.
        return map.cameraPosition.zoom
    }

    override fun getMaxZoom(): Float {
        // The fixed 16 from defaultZoom, regardless of the map's own zoom limits.
        return defaultZoom
    }

    override fun onStart() { mapView.onStart() }
    override fun onStop() {
        map.animateCamera(CameraUpdateFactory.zoomIn(),300,null)
    }
    override fun onDestroy() {
        map.animateCamera(CameraUpdateFactory.zoomOut(),300,null)
    }

    /**
     * One of the GoogleMap.MAP_TYPE_* constants.
     */
    fun getMapType(): Int = map.mapType
    fun setMapType(type: Int) {
        map.mapType = type
    }
}
