package geo.location

import android.location.Location
import android.os.Build
import app.extensions.toTimestamp
import app.location.LocationDto

/**
 * Turns a location fix of the platform into the [LocationDto] that is cached and sent.
 */
object LocationMapper {

    /**
     * [batteryLevel] in percent and [motionType] (the activity-recognition state, null when
     * unknown) are stored with the fix. [LocationDto.timestamp] is when the fix was taken here
     * and [LocationDto.sourceTime] the fix's own time, both in seconds, as the app's readers of a
     * fix take them; the accuracy becomes the radius in metres.
     */
    fun toEntity(location: Location, batteryLevel: Int, motionType: String?): LocationDto {
        val courseAccuracy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasBearingAccuracy()) {
            location.bearingAccuracyDegrees.toDouble()
        } else {
            0.0
        }
        return LocationDto(
            latitude = location.latitude,
            longitude = location.longitude,
            batteryLevel = batteryLevel,
            course = location.bearing.toDouble(),
            radius = location.accuracy.toDouble(),
            speed = location.speed.toDouble(),
            alt = location.altitude,
            motionType = motionType,
            courseAccuracy = courseAccuracy,
            timestamp = System.currentTimeMillis().toTimestamp(),
            sourceTime = location.time.toTimestamp()
        )
    }
}
