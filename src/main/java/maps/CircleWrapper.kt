/*
 * Adapts a Maps Circle to MapCircle, passing stroke and removal calls straight through.
 */
package maps

import app.map.GeoPoint
import app.map.MapCircle
import app.map.toGeoPoint
import com.google.android.gms.maps.model.Circle

class CircleWrapper(private val circle: Circle) : MapCircle {

    /**
     * Read once at construction, so later changes to the circle's center are not seen here.
     */
    private val center: GeoPoint = circle.center.toGeoPoint()

    override fun getCenter(): GeoPoint = center
    override fun setStrokeColor(color: Int) {
        circle.strokeColor = color
    }

    override fun setStrokeWidth(width: Float) {
        circle.strokeWidth = width
    }

    override fun remove() {
        circle.remove()
    }
}
