package app.permissions

import java.util.UUID

import location2.Coordinates

import ru.brivarix.safety.network.dto.location.GeoDto

/**
 * motionType is always sent as null, whatever this location holds.
 */
fun UserLocation.toGeoDto() = GeoDto(
    id = id,
    lon = lon,
    lat = lat,
    alt = alt,
    radius = radius,
    time = time,
    motionType = null,
    speed = speed,
    power = power,
    sourceTime = sourceTime,
)

/**
 * Returns null if either coordinate is missing. A missing id gets a fresh random UUID, so
 * converting the same dto twice gives different ids.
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
        time = time ?: 0,
        sourceTime = sourceTime ?: 0,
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
