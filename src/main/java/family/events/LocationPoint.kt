package family.events

/**
 * A member's last known point: coordinates in degrees and the server time in seconds.
 */
data class LocationPoint(
    val lat: Double,
    val lon: Double,
    val time: Long
)
