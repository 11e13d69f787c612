package map.marker

import app.map.GeoPoint
import app.map.MarkerCluster

/**
 * Region to display on the map. It could be a rectangle used to bound all the markers
 * or a point with latitude and longitude as map's center
 */
sealed class Region {
	/**
	 * Sealed, so a when over Region must handle both kinds.
	 */
	class BoundsRegion(val bounds: MarkerCluster) : Region()
	class CoordinatesRegion(val coordinates: GeoPoint) : Region()
}
