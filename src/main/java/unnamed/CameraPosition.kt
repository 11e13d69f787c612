package unnamed

import app.map.GeoPoint

/**
 * Works out where a map's camera should look for a set of points.
 */
interface CameraPosition {
    /** The point to centre the camera on so that all [locations] are in view. */
    fun calculateCenter(locations: List<GeoPoint>): GeoPoint
}
