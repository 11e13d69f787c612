package app.map

/** A group of marker positions the camera frames together (e.g. every member of the family). */
data class MarkerCluster(val points: List<GeoPoint>)
