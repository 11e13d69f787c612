package mapkit

import android.content.Context
import app.map.GeoPoint
import app.map.MapCircle
import app.map.MapEventListener

/** The map controller of the main screen; the map vendor's implementation stands behind it. */
typealias MapController = app.map.MapController

/** Camera events of the main screen's map. */
interface CameraListener {
    /** The camera stopped moving. */
    fun onCameraIdle()

    /** The user started moving the camera. */
    fun onCameraMoveStarted()

    /** The camera moved (called repeatedly while it moves). */
    fun onCameraMove()
}

/**
 * Keeps the family's markers clear of the screen's overlays: [bottom] is the height covered at the
 * bottom (bottom navigation), [topPadding] the height covered at the top; a null value keeps the
 * current padding on that side.
 */
fun MapController.positionAllLocations(bottom: Int? = null, topPadding: Int? = null) =
    applyPaddings(bottom, topPadding)

/** Draws a filled circle of [radius] metres around [point]; [colorRes] is a colour resource id. */
fun MapController.drawCircle(context: Context, point: GeoPoint, radius: Double, colorRes: Int): MapCircle =
    addCircle(context, point, radius, colorRes, true)

/** Moves the camera to [point], at [zoom] when given (else the current zoom), animated by default. */
fun MapController.moveCamera(point: GeoPoint, zoom: Float? = null, animate: Boolean = true) =
    moveCamera(point, zoom, null, animate)

/** The camera's current zoom level (the controller reports it as its minimum zoom). */
fun MapController.zoomLevel(): Float = minZoom

/** The zoom a freshly opened map is shown at. */
fun MapController.initialZoom(): Float = maxZoom

/** One zoom step closer, around the current camera target. */
fun MapController.zoomIn() = moveCamera(target, zoomLevel() + 1f, null, true)

/** One zoom step farther, around the current camera target. */
fun MapController.zoomOut() = moveCamera(target, zoomLevel() - 1f, null, true)

/** Forwards the map's camera events to [listener]; replaces an earlier listener. */
fun MapController.setCameraListener(listener: CameraListener) =
    addMapListener(
        object : MapEventListener {
            override fun onCameraMove() = listener.onCameraMove()

            override fun onCameraIdle() = listener.onCameraIdle()

            override fun onCameraMoveByUser() = listener.onCameraMoveStarted()
        },
    )

/** Calls [action] with the pressed point on a long press on the map (Google's or Yandex's). */
fun MapController.setOnMapLongClickListener(action: (GeoPoint) -> Unit) {
    (this as? maps.MapController)?.map?.setOnMapLongClickListener { latLng ->
        action(GeoPoint(latLng.latitude, latLng.longitude))
    }
    (this as? providers.yandex.YandexMapController)?.setOnMapLongTapListener(action)
}

/**
 * Moves the camera so all [points] fit in a [width] x [height] pixel area with [padding] pixels
 * around them.
 */
fun MapController.animateToBounds(points: List<GeoPoint>, width: Int, height: Int, padding: Int) =
    addPolygon(points, width, height, padding.toFloat())
