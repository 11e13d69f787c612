package app.ui.host

import com.google.android.gms.location.DetectedActivity

/**
 * How the device moves, as Activity Recognition reports it. [raw] is the value sent with each
 * location.
 */
enum class MotionState(val raw: String) {
    UNKNOWN("unknown"),
    STILL("still"),
    WALKING("walking"),
    RUNNING("running"),
    ON_BICYCLE("on_bicycle"),
    IN_VEHICLE("in_vehicle");

    companion object {
        /** The state for a DetectedActivity type; types not tracked give [UNKNOWN]. */
        fun fromActivityType(activityType: Int): MotionState = when (activityType) {
            DetectedActivity.STILL -> STILL
            DetectedActivity.WALKING -> WALKING
            DetectedActivity.RUNNING -> RUNNING
            DetectedActivity.ON_BICYCLE -> ON_BICYCLE
            DetectedActivity.IN_VEHICLE -> IN_VEHICLE
            else -> UNKNOWN
        }
    }
}
