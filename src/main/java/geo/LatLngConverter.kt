package geo

import app.map.GeoPoint
import app.map.toLatLng
import com.google.android.gms.maps.model.LatLng

/** Turns the app's points into the Google map's coordinates. */
object LatLngConverter {

    /** The Google map coordinate of [point], same latitude and longitude. */
    fun toLatLng(point: GeoPoint): LatLng = point.toLatLng()
}
