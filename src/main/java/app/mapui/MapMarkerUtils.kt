package app.mapui

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.map.GeoPoint
import com.google.android.gms.maps.SupportMapFragment

/**
 * Map helpers shared by the map screens.
 */
object MapMarkerUtils {

    /**
     * Where the map camera starts while no location of the user or the family is known: the
     * centre of Moscow.
     */
    val defaultLocation: GeoPoint = GeoPoint(55.751244, 37.618423)

    /** The Google map fragment placed in [fragment]'s layout under [id]. */
    fun findMapFragment(fragment: Fragment, @IdRes id: Int): SupportMapFragment =
        maputils.findMapFragment(fragment, id)
}

/** Same as [MapMarkerUtils.defaultLocation]. */
fun getDefaultLocation(): GeoPoint = MapMarkerUtils.defaultLocation
