package app.permissions

import app.extensions.toMillis
import app.extensions.toTimestamp
import java.util.UUID

import location2.Coordinates

import ru.brivarix.safety.network.dto.location.GeoDto

/**
 * motionType is always sent as null, whatever this location holds. The times go from the app's
 * milliseconds to the server's seconds.
 */
fun UserLocation.toGeoDto() = GeoDto(
    id = id,
    lon = lon,
    lat = lat,
    alt = alt,
    radius = radius,
    time = time.toTimestamp(),
    motionType = null,
    speed = speed,
    power = power,
    sourceTime = sourceTime.toTimestamp(),
)

/**
 * Returns null if either coordinate is missing. A missing id gets a fresh random UUID, so
 * converting the same dto twice gives different ids. The server's times in seconds become
 * milliseconds, as a [UserLocation] holds them.
 */
fun GeoDto.toUserLocation(userId: Long): UserLocation? {
    if (lat == null || lon == null) return null
    return UserLocation(
        id = id ?: UUID.randomUUID().toString(),
        userId = userId,
        lon = lon!!,
        lat = lat!!,
        alt = alt ?: 0.0,
        radius = radius ?: 0.0,
        time = time?.toMillis() ?: 0,
        sourceTime = sourceTime?.toMillis() ?: 0,
        motionType = motionType,
        speed = speed ?: 0.0,
        power = power ?: -1,
    )
}

fun UserLocation.toLocationData() = Coordinates(
    latitude = lat,
    longitude = lon,
    time = time,
)
