package family.events

/**
 * A member's position at one moment: latitude [lat], longitude [lon] and the [time] it was taken.
 * The member card and the map markers show "last seen" texts from it.
 */
data class LocationPoint(
    val lat: Double,
    val lon: Double,
    val time: Long
)
