/*
 * Nullable longitude, latitude, altitude and radius of one geographic point.
 */
package app.models

data class GeoHistory (
    val lon: Double?,
    val lat: Double?,
    val alt: Double?,
    val radius: Double?,
)
