/*
 * Adapts a Maps Marker to MapMarker, writing icon, position, tag and z-index straight to the
 * marker. It keeps the MapController only to reach that map's projection for screen coordinates.
 */
package maps

import android.graphics.Bitmap
import app.map.FloatPoint
import app.map.GeoPoint
import app.map.MapMarker
import app.map.PointConverter
import app.map.toGeoPoint
import app.map.toLatLng
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

class MarkerWrapper(
    private val marker: Marker,
    private val controller: MapController
) : MapMarker {

    /**
     * The tag set here is the id that onMarkerClick passes to the click callback.
     */
    override  fun setTag(tag: Long) {
        marker.tag = tag
    }

    override fun setImage(bitmap: Bitmap, anchor: Pair<*, *>?) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
        // The anchor holds the two Float fractions (x, y) of the icon that sit on the position.
        if (anchor != null)
            marker.setAnchor(anchor.first as Float, anchor.second as Float)
        else
            marker.setAnchor(0.5f,0.5f)
    }

    override fun getAnchor(): FloatPoint {
        // Pixel position under the current camera, so it changes whenever the camera moves.
        val point = controller.map.projection.toScreenLocation(marker.position)
        return PointConverter.toFloatPoint(point)
    }

    override fun setPosition(position: GeoPoint) {
        marker.setPosition(position.toLatLng())
    }

    override fun getLocation(): GeoPoint {
        return marker.position.toGeoPoint()
    }

    override fun remove() {
        marker.remove()
    }

    override fun setZIndex(index: Float) {
        marker.zIndex = index
    }
}
