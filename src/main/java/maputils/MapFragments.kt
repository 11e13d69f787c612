package maputils

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import app.models.GeoHistory
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** The Google map fragment placed in [fragment]'s layout under [id]. */
fun findMapFragment(fragment: Fragment, id: Int): SupportMapFragment =
    fragment.childFragmentManager.findFragmentById(id) as SupportMapFragment

/**
 * Draws where the user has been as a heat map on [map]: every point of [points] is a faint filled
 * circle of its accuracy radius (at least [MIN_RADIUS_METERS]), so places visited often show
 * darker where the circles overlap. The camera then frames all points. Points without
 * coordinates are skipped.
 */
fun showHeatmap(context: Context, map: GoogleMap, points: List<GeoHistory>) {
    val located = points.mapNotNull { point ->
        val lat = point.lat ?: return@mapNotNull null
        val lon = point.lon ?: return@mapNotNull null
        LatLng(lat, lon) to (point.radius ?: 0.0)
    }
    if (located.isEmpty()) return
    map.clear()
    val bounds = LatLngBounds.Builder()
    located.forEach { (latLng, radius) ->
        map.addCircle(
            CircleOptions()
                .center(latLng)
                .radius(radius.coerceAtLeast(MIN_RADIUS_METERS))
                .strokeWidth(0f)
                .fillColor(HEAT_COLOR)
        )
        bounds.include(latLng)
    }
    val padding = (BOUNDS_PADDING_DP * context.resources.displayMetrics.density).toInt()
    val area = bounds.build()
    try {
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(area, padding))
    } catch (e: IllegalStateException) {
        // The map view is not laid out yet, so bounds cannot be fitted; centre on the points.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(area.center, FALLBACK_ZOOM))
    }
}

/** A snapshot of this map that later changes to the source do not reach. */
fun <K, V> Map<K, V>.copyOf(): Map<K, V> = toMap()

private const val MIN_RADIUS_METERS = 30.0
private const val BOUNDS_PADDING_DP = 48
private const val FALLBACK_ZOOM = 12f
private val HEAT_COLOR = Color.argb(48, 255, 64, 0)
