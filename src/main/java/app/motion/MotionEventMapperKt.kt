/*
 * Converts a network geo-event into a MotionEvent2, turning string times into dates and mapping
 * "motion" and "stationary" to their LocationType, with any other string mapped to Unknown; a
 * missing distance becomes 0.
 */
package app.motion

import app.extensions.toMillis
import app.map.GeoPoint
import app.motion.EventResult.MotionEvent2
import java.util.Calendar
import java.util.Date
import ru.brivarix.safety.family.network.dto.geo.events.GeoEventDto
import ru.brivarix.safety.family.user.details.data.MotionLocation

fun GeoEventDto.toMotionEvent(): MotionEvent2 {
    return MotionEvent2(
            id = id,
            locations = locations.mapNotNull {
                // Locations missing either latitude or longitude are dropped, so two points where
                // one lacks lon yield a one-element list; radius falls back to 0.0, power to -1
                // and time to the moment of mapping.
                if (it.lat != null && it.lon != null) {
                    MotionLocation(
                            position = GeoPoint(
                                    it.lat!!,
                                    it.lon!!
                            ),
                            radius = it.radius ?: 0.0,
                            power = it.power ?: -1,
                            motionType = it.motionType,
                            time = it.time?.let { timeStyr ->
                                Date(timeStyr.toMillis())
                            } ?: Calendar.getInstance().time
                    )
                } else null
            },
            timeFrom = Date(timeFrom.toMillis()),
            timeTo = Date(timeTo.toMillis()),
            eventType = when (eventType) {
                "motion" -> LocationType.Motion
                "stationary" -> LocationType.Stationary
                else -> LocationType.Unknown
            },
            distance = distance ?: 0f
    )
}
