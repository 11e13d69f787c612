package providers.yandex

import android.graphics.Bitmap
import android.graphics.PointF
import app.map.FloatPoint
import app.map.GeoPoint
import app.map.MapMarker
import app.map.PointConverter
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.runtime.image.ImageProvider

/** A Yandex placemark as the app's [MapMarker]. */
class PlacemarkWrapper(
    private val placemark: PlacemarkMapObject,
    private val controller: YandexMapController,
) : MapMarker {

    /**
     * A tap on the placemark delivers this tag to the controller's click callback.
     */
    override fun setTag(tag: Long) {
        placemark.userData = tag
    }

    override fun setImage(bitmap: Bitmap, anchor: Pair<*, *>?) {
        // The anchor holds the two Float fractions (x, y) of the icon that sit on the position;
        // without one the icon's centre does.
        val iconAnchor = if (anchor != null) {
            PointF(anchor.first as Float, anchor.second as Float)
        } else {
            PointF(0.5f, 0.5f)
        }
        placemark.setIcon(ImageProvider.fromBitmap(bitmap), IconStyle().setAnchor(iconAnchor))
    }

    /**
     * Screen pixels under the current camera. The value goes stale as soon as the camera moves.
     */
    override fun getAnchor(): FloatPoint? {
        return PointConverter.screenToFloatPoint(controller.mapWindow.worldToScreen(placemark.geometry))
    }

    override fun setPosition(position: GeoPoint) {
        placemark.geometry = position.toPoint()
    }

    override fun getLocation(): GeoPoint {
        return placemark.geometry.toGeoPoint()
    }

    /** Removing twice does nothing. */
    override fun remove() {
        if (placemark.isValid) placemark.parent?.remove(placemark)
    }

    override fun setZIndex(index: Float) {
        placemark.zIndex = index
    }
}
