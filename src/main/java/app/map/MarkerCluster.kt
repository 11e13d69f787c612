package app.map

/**
 * The area taken by several markers: the smallest latitude/longitude box that holds all [points].
 * The list must not be empty.
 */
class MarkerCluster(val points: List<GeoPoint>) {
    val south: Double = points.minOf { it.latitude }
    val north: Double = points.maxOf { it.latitude }
    val west: Double = points.minOf { it.longitude }
    val east: Double = points.maxOf { it.longitude }

    /** The middle of the box (not the mean of the points). */
    val center: GeoPoint get() = GeoPoint((south + north) / 2, (west + east) / 2)
}
