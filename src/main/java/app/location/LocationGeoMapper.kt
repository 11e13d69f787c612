/*
 * Converts a location fix into the network GeoDto and gives each conversion a new random id.
 */
package app.location

import app.extensions.TimeUtils
import java.util.UUID
import ru.brivarix.safety.network.dto.location.GeoDto

/**
 * Маппим локейшн в GeoDto
 */
fun LocationDto.toGeoDto(): GeoDto {
    // The arguments are positional, so their order must match GeoDto's constructor; longitude is
    // passed before latitude.
    return GeoDto(
        UUID.randomUUID().toString(),
        longitude,
        latitude,
        alt,
        radius,
        TimeUtils.formatTimestamp(timestamp),
        motionType,
        speed,
        batteryLevel,
        TimeUtils.formatTimestamp(sourceTime)
    )
}
