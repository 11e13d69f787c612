package providers.yandex

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.map.GeoPoint
import app.map.MapCircle
import app.map.MapEventListener
import app.map.MapMarker
import app.map.MarkerCluster
import app.map.MapController as MapControllerBase
import com.yandex.mapkit.Animation
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Circle
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.map.SizeChangedListener
import com.yandex.mapkit.mapview.MapView
import maps.NoOpLongCallback
import com.yandex.mapkit.map.CameraPosition as YandexCameraPosition
import com.yandex.mapkit.map.Map as YandexMap
import unnamed.CameraPosition

/** This point as a MapKit point. */
internal fun GeoPoint.toPoint(): Point = Point(latitude, longitude)

/** This MapKit point as a [GeoPoint]. */
internal fun Point.toGeoPoint(): GeoPoint = GeoPoint(latitude, longitude)

/**
 * Adapts a Yandex map and its MapView to the app's MapControllerBase and routes placemark taps to
 * one callback. MapKit keeps listeners by weak reference, so the controller holds every listener
 * it registers.
 */
class YandexMapController(
    private val mapView: MapView,
) : MapControllerBase {
    private val defaultZoom = 16f
    private var markerClickCallback: (Long) -> Unit = NoOpLongCallback.NO_OP
    private var eventListener: MapEventListener? = null
    private var cameraListener: CameraListener? = null
    private var inputListener: InputListener? = null
    private var longTapListener: InputListener? = null
    private var paddingBottom = 0
    private var paddingTop = 0
    private val context: Context get() = mapView.context
    internal val mapWindow: MapWindow get() = mapView.mapWindow
    internal val map: YandexMap get() = mapWindow.map

    /**
     * Taps on any placemark reach this listener through the map's object collection. Only
     * placemarks with a Long tag deliver a click; returning false for the others leaves the tap to
     * the map.
     */
    private val markerTapListener = MapObjectTapListener { mapObject, _ ->
        val drawId = mapObject.userData as? Long ?: return@MapObjectTapListener false
        eventListener?.onMarkerTap()
        markerClickCallback(drawId)
        true
    }

    /** The focus rectangle depends on the window size, so it is worked out again on resize. */
    private val sizeChangedListener = SizeChangedListener { _, _, _ -> applyFocusRect() }

    init {
        map.mapObjects.addTapListener(markerTapListener)
        mapWindow.addSizeChangedListener(sizeChangedListener)
    }

    /**
     * Fits every GeoPoint of [locations] into the focus rectangle, north up. An empty list leaves
     * the camera where it is.
     */
    override fun moveCameraWithBounds(locations: List<*>, animated: Boolean) {
        val points = locations.filterIsInstance<GeoPoint>()
        if (points.isEmpty()) return
        val cluster = MarkerCluster(points)
        val box = BoundingBox(Point(cluster.south, cluster.west), Point(cluster.north, cluster.east))
        move(map.cameraPosition(Geometry.fromBoundingBox(box)), animated)
    }

    /** Centres on the middle of the points' bounding box (not the mean of the points). */
    override fun getCameraPosition(): CameraPosition = object : CameraPosition {
        override fun calculateCenter(locations: List<GeoPoint>): GeoPoint = MarkerCluster(locations).center
    }

    /**
     * Moves the camera to [location]. [azimuth] turns the map (null keeps the current turn).
     * Without a [zoom], below zoom 16 the camera goes to 14, and at 16 or above the current zoom
     * is kept.
     */
    override fun moveCamera(location: GeoPoint, zoom: Float?, azimuth: Float?, animated: Boolean) {
        val current = map.cameraPosition
        val fallbackZoom = if (getMinZoom() < getMaxZoom()) 14f else getMinZoom()
        val position = YandexCameraPosition(
            location.toPoint(),
            zoom ?: fallbackZoom,
            azimuth ?: current.azimuth,
            current.tilt,
        )
        move(position, animated)
    }

    private fun move(position: YandexCameraPosition, animated: Boolean) {
        if (animated) {
            map.move(position, Animation(Animation.Type.SMOOTH, ANIMATION_SECONDS), null)
        } else {
            map.move(position)
        }
    }

    /** Changes the zoom by [delta] around the current target, animated. */
    private fun zoomBy(delta: Float) {
        val current = map.cameraPosition
        move(YandexCameraPosition(current.target, current.zoom + delta, current.azimuth, current.tilt), true)
    }

    /** A placemark at [location]; a non-null [tag] is what a tap on it delivers. */
    override fun addMarker(location: GeoPoint, tag: Long?): MapMarker {
        val placemark = map.mapObjects.addPlacemark()
        placemark.geometry = location.toPoint()
        if (tag != null) placemark.userData = tag
        return PlacemarkWrapper(placemark, this)
    }

    /**
     * The highlight stroke is white. Otherwise the 4px stroke stays but is transparent. colorRes
     * is a resource id resolved against the passed context.
     */
    override fun addCircle(
        context: Context,
        position: GeoPoint,
        radius: Double,
        colorRes: Int,
        highlight: Boolean,
    ): MapCircle {
        val circle = map.mapObjects.addCircle(Circle(position.toPoint(), radius.toFloat()))
        circle.strokeWidth = 4f
        circle.strokeColor = if (highlight) Color.WHITE else Color.TRANSPARENT
        circle.fillColor = ContextCompat.getColor(context, colorRes)
        return CircleObjectWrapper(circle)
    }

    /**
     * Fits the GeoPoints of [locations] into the map, as the Google map does for this call. The
     * Yandex map fits them into its focus rectangle, so [width], [height] and [padding] are unused.
     */
    override fun addPolygon(locations: List<*>, width: Int, height: Int, padding: Float) =
        moveCameraWithBounds(locations, true)

    /** Draws a line through the GeoPoints of [locations] in order; [color] is a resource id. */
    override fun addPolyline(locations: List<*>, color: Int, width: Float) {
        val points = locations.filterIsInstance<GeoPoint>().map { it.toPoint() }
        val polyline = map.mapObjects.addPolyline(Polyline(points))
        polyline.strokeColor = ContextCompat.getColor(context, color)
        polyline.strokeWidth = width
    }

    /**
     * Replaces any listeners set earlier, so only the latest listener receives events. A movement
     * the user started by a gesture is reported once at its start, every camera change as a move,
     * and the end of a movement as idle.
     */
    override fun addMapListener(listener: MapEventListener) {
        cameraListener?.let { map.removeCameraListener(it) }
        inputListener?.let { map.removeInputListener(it) }
        var moving = false
        val camera = CameraListener { _, _, reason, finished ->
            if (!moving) {
                moving = true
                if (reason == CameraUpdateReason.GESTURES) listener.onCameraMoveByUser()
            }
            listener.onCameraMove()
            if (finished) {
                moving = false
                listener.onCameraIdle()
            }
        }
        val input = object : InputListener {
            override fun onMapTap(map: YandexMap, point: Point) = listener.onMapTap()

            override fun onMapLongTap(map: YandexMap, point: Point) = listener.onMapLongTap()
        }
        map.addCameraListener(camera)
        map.addInputListener(input)
        cameraListener = camera
        inputListener = input
        eventListener = listener
    }

    /** [action] gets the point of each long tap on the map; replaces the one set earlier. */
    fun setOnMapLongTapListener(action: (GeoPoint) -> Unit) {
        longTapListener?.let { map.removeInputListener(it) }
        val input = object : InputListener {
            override fun onMapTap(map: YandexMap, point: Point) = Unit

            override fun onMapLongTap(map: YandexMap, point: Point) = action(point.toGeoPoint())
        }
        map.addInputListener(input)
        longTapListener = input
    }

    /** [callback] gets the Long tag of each tapped placemark. */
    @Suppress("UNCHECKED_CAST")
    override fun setMapClickListener(callback: Function1<*, *>) {
        markerClickCallback = callback as (Long) -> Unit
    }

    /**
     * [bottom] and [top] are the heights covered by the screen's overlays; a null value keeps the
     * current padding on that side. The camera then works with the window less those strips.
     */
    override fun applyPaddings(bottom: Int?, top: Int?) {
        bottom?.let { paddingBottom = it }
        top?.let { paddingTop = it }
        applyFocusRect()
    }

    private fun applyFocusRect() {
        val width = mapWindow.width()
        val height = mapWindow.height()
        // Before layout there is no size yet; the size listener applies the paddings later.
        if (width == 0 || height == 0) return
        mapWindow.focusRect = if ((paddingTop == 0 && paddingBottom == 0) || paddingTop >= height - paddingBottom) {
            null
        } else {
            ScreenRect(
                ScreenPoint(0f, paddingTop.toFloat()),
                ScreenPoint(width.toFloat(), (height - paddingBottom).toFloat()),
            )
        }
    }

    override fun getTarget(): GeoPoint {
        return map.cameraPosition.target.toGeoPoint()
    }

    /** The camera's current zoom (callers read it as the zoom level, see mapkit.zoomLevel). */
    override fun getMinZoom(): Float {
        return map.cameraPosition.zoom
    }

    /** The fixed zoom a map is first shown at. */
    override fun getMaxZoom(): Float {
        return defaultZoom
    }

    override fun onStart() { mapView.onStart() }

    /** Callers use this as the zoom-in button: one step closer, animated. */
    override fun onStop() {
        zoomBy(1f)
    }

    /** Callers use this as the zoom-out button: one step farther, animated. */
    override fun onDestroy() {
        zoomBy(-1f)
    }

    private companion object {
        const val ANIMATION_SECONDS = 0.3f
    }
}
