package app.mapui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Puts a marker drawn from the vector drawable [markerRes] at [sourceLatLng] on [gmap]. A
 * [scaleDown] marker (a route's start or middle point) is drawn at half the drawable's size and
 * centred on the point; otherwise it is a full-size pin whose tip (bottom centre) touches it.
 * Returns null, adding nothing, when the drawable cannot be loaded.
 */
fun MapMarkerUtils.addVectorMarker(
    gmap: GoogleMap,
    context: Context,
    sourceLatLng: LatLng,
    @DrawableRes markerRes: Int,
    scaleDown: Boolean,
): Marker? {
    val drawable = AppCompatResources.getDrawable(context, markerRes) ?: return null
    val bitmap = if (scaleDown) {
        drawable.toBitmap(
            (drawable.intrinsicWidth / 2).coerceAtLeast(1),
            (drawable.intrinsicHeight / 2).coerceAtLeast(1),
        )
    } else {
        drawable.toBitmap()
    }
    val options = MarkerOptions()
        .position(sourceLatLng)
        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        .anchor(0.5f, if (scaleDown) 0.5f else 1f)
    return gmap.addMarker(options)
}
