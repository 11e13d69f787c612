package maps

import android.content.Context
import app.map.GeoPoint
import app.map.MapCircle
import app.map.MapController as MapControllerBase
import app.map.MapMarker as PinMarker

/**
 * A place on the map being edited: a pin at [center] and a filled circle of the place's radius
 * around it, in [colorRes]. The circle is redrawn whenever the radius changes ([radius]); [remove]
 * takes both off the map.
 */
class MapMarker internal constructor(
    private val context: Context,
    private val controller: MapControllerBase,
    val center: GeoPoint,
    radius: Int,
    private val colorRes: Int,
) {
    private val pin: PinMarker? = controller.addMarker(center)
    private var circle: MapCircle? = null
    private var removed = false

    /** The radius in metres the circle shows now. */
    var radius: Int = radius
        set(value) {
            field = value
            drawCircle()
        }

    init {
        drawCircle()
    }

    private fun drawCircle() {
        // A removed marker draws nothing more, e.g. when an animation still runs after it.
        if (removed) return
        circle?.remove()
        circle = controller.addCircle(context, center, radius.toDouble(), colorRes, false)
    }

    /** Takes the pin and the circle off the map; later radius changes are ignored. */
    fun remove() {
        removed = true
        pin?.remove()
        circle?.remove()
        circle = null
    }
}

/**
 * Puts a place marker on this map: a pin at [center] with a circle of [radius] metres in the
 * colour resource [colorRes].
 */
fun MapControllerBase.addMarker(context: Context, center: GeoPoint, radius: Int, colorRes: Int): MapMarker =
    MapMarker(context, this, center, radius, colorRes)

/**
 * Listens to this map's camera: [onIdle] runs when the camera comes to rest, [onMove] while it
 * moves for any reason, and [onMoveByUser] when the user starts moving it by a gesture. Replaces
 * the camera listener set earlier.
 */
fun MapControllerBase.setup(onIdle: () -> Unit, onMove: () -> Unit, onMoveByUser: () -> Unit) =
    addMapListener(
        object : app.map.MapEventListener {
            override fun onCameraIdle() = onIdle()

            override fun onCameraMove() = onMove()

            override fun onCameraMoveByUser() = onMoveByUser()
        },
    )
