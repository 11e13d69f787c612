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
 * Puts a marker drawn from the vector drawable [drawableRes] at [latLng] on [map]. A route's
 * start marker ([isStart]) is centred on the point; an end marker is a pin whose tip (bottom
 * centre) touches it. Returns null, adding nothing, when the drawable cannot be loaded.
 */
fun MapMarkerUtils.addVectorMarker(
    map: GoogleMap,
    context: Context,
    latLng: LatLng,
    @DrawableRes drawableRes: Int,
    isStart: Boolean,
): Marker? {
    val bitmap = AppCompatResources.getDrawable(context, drawableRes)?.toBitmap() ?: return null
    val options = MarkerOptions()
        .position(latLng)
        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        .anchor(0.5f, if (isStart) 0.5f else 1f)
    return map.addMarker(options)
}
