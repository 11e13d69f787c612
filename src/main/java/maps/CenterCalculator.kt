/*
 * Returns the midpoint of the lat/lng bounds enclosing all locations, not their average; an empty
 * list makes build() throw.
 */
package maps

import app.map.GeoPoint
import app.map.toGeoPoint
import app.map.toLatLng
import com.google.android.gms.maps.model.LatLngBounds
import unnamed.CameraPosition

class CenterCalculator : CameraPosition {

    override fun calculateCenter(locations: List<GeoPoint>): GeoPoint {
        val builder = LatLngBounds.Builder()
        locations.forEach { builder.include(it.toLatLng()) }
        val bounds = builder.build()
        return bounds.center.toGeoPoint()
    }
}
