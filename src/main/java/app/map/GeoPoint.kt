package app.map

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * A point on the map in degrees. Parcelable, so screens can pass it in navigation arguments and
 * saved state. [lat] and [lon] are the short names of [latitude] and [longitude].
 */
@Parcelize
data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
) : Parcelable {

    val lat: Double get() = latitude

    val lon: Double get() = longitude
}

/** The Google Maps form of this point. */
fun GeoPoint.toLatLng(): LatLng = LatLng(latitude, longitude)

/** This Google Maps point as a [GeoPoint]. */
fun LatLng.toGeoPoint(): GeoPoint = GeoPoint(latitude, longitude)
