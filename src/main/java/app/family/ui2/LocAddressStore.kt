/*
 * Holds mutable address text; a GeoPoint becomes "latitude longitude".
 */
package app.family.ui2

import app.map.GeoPoint

data class LocAddressStore(var address: String) {

    constructor(position: GeoPoint) : this("${position.latitude} ${position.longitude}")
}
