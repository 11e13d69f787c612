package maps

/** A point on the map; see [app.map.GeoPoint]. */
typealias GeoPoint = app.map.GeoPoint
