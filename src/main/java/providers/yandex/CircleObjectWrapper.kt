package providers.yandex

import app.map.GeoPoint
import app.map.MapCircle
import com.yandex.mapkit.map.CircleMapObject

/** A Yandex circle object as the app's [MapCircle]. */
class CircleObjectWrapper(private val circle: CircleMapObject) : MapCircle {

    override fun getCenter(): GeoPoint = circle.geometry.center.toGeoPoint()

    override fun setStrokeColor(color: Int) {
        circle.strokeColor = color
    }

    override fun setStrokeWidth(width: Float) {
        circle.strokeWidth = width
    }

    /** Removing twice does nothing. */
    override fun remove() {
        if (circle.isValid) circle.parent?.remove(circle)
    }
}
