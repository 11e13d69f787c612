package map.marker

import app.map.GeoPoint
import app.map.MarkerCluster

/**
 * Extensions to create [Region] object
 */

fun MarkerCluster.toRegion() = Region.BoundsRegion(this)

/**
 * The region keeps a reference to this point rather than a copy.
 */
fun GeoPoint.toRegion() = Region.CoordinatesRegion(this)
