package app.mapui

import app.map.GeoPoint

/**
 * Map helpers shared by the map screens.
 */
object MapMarkerUtils {

    /**
     * Where the map camera starts while no location of the user or the family is known: the
     * centre of Moscow.
     */
    val defaultLocation: GeoPoint = GeoPoint(55.751244, 37.618423)
}

/** Same as [MapMarkerUtils.defaultLocation]. */
fun getDefaultLocation(): GeoPoint = MapMarkerUtils.defaultLocation
