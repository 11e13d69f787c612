/*
 * A single location fix with battery and motion readings, which LocationPublisher posts and
 * toGeoDto converts for the network.
 */
package app.location

data class LocationDto(
    val latitude: Double,
    val longitude: Double,
    val batteryLevel: Int,
    val course: Double,
    val radius: Double,
    val speed: Double,
    val alt: Double,
    val motionType: String?,
    val courseAccuracy: Double,
    val timestamp: Long,
    val sourceTime: Long,
    val indoor: String? = null
)
