package settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.map.GeoPoint

/**
 * Main-screen settings kept in SharedPreferences: whether the 30-minute location alarm has been
 * registered, the last camera position of the map and the launch counter that spaces out the
 * battery-optimisation request.
 */
class MapSettings(private val preferences: SharedPreferences) {

    var isAlarmSet: Boolean
        get() = preferences.getBoolean(KEY_ALARM_SET, false)
        set(value) = preferences.edit { putBoolean(KEY_ALARM_SET, value) }

    /** Last camera target; (0.0, 0.0) until a position was saved. */
    var cameraPosition: GeoPoint
        get() = GeoPoint(
            preferences.getFloat(KEY_CAMERA_LAT, 0f).toDouble(),
            preferences.getFloat(KEY_CAMERA_LON, 0f).toDouble(),
        )
        set(value) = preferences.edit {
            putFloat(KEY_CAMERA_LAT, value.latitude.toFloat())
            putFloat(KEY_CAMERA_LON, value.longitude.toFloat())
        }

    var launchCounter: Int
        get() = preferences.getInt(KEY_LAUNCH_COUNTER, 0)
        set(value) = preferences.edit { putInt(KEY_LAUNCH_COUNTER, value) }

    private companion object {
        const val KEY_ALARM_SET = "map_settings_alarm_set"
        const val KEY_CAMERA_LAT = "map_settings_camera_lat"
        const val KEY_CAMERA_LON = "map_settings_camera_lon"
        const val KEY_LAUNCH_COUNTER = "map_settings_launch_counter"
    }
}
