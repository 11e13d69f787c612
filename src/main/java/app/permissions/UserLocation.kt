/*
 * Holds one user's location fix, which toGeoDto and toUserLocation convert to and from GeoDto.
 */
package app.permissions

data class UserLocation(
    val id: String,
    val userId: Long,
    val lon: Double,
    val lat: Double,
    val alt: Double,
    val radius: Double,
    val time: Long,
    val sourceTime: Long,
    val motionType: String?,
    val speed: Double,
    val power: Int,
)
