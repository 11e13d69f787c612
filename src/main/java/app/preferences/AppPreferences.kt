/*
 * Stores user and app settings in one SharedPreferences instance and exposes them through the
 * TextHolder and UserPreferences methods. Some values sit behind delegated properties from the
 * prefs helpers, and the rest use fixed keys directly. A getter's storage key can differ from its
 * name, and some accessor pairs share storage, so changing a key or default changes what every
 * linked accessor returns.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import app.map.GeoPoint
import app.mapui.MapMarkerUtils
import app.text.TextHolder
import java.util.Calendar
import java.util.Date
import prefs.booleanPreference
import prefs.longPreference
import prefs.stringPreferenceWithDefault
import utils.empty

class AppPreferences(private val preferences: SharedPreferences) : TextHolder, UserPreferences {
    companion object

    /**
     * Reads true until first written. It backs both isVerified/setVerified and
     * isStarred/setStarred, so a write through either pair changes what both getters return.
     */
    private var isFirstStart: Boolean by preferences.booleanPreference(true, "isFirstStart")

    /**
     * Public and read directly rather than through an interface method. It reads true until
     * written.
     */
    var fitnessPermissionStateUnknown: Boolean by preferences.booleanPreference(true, "fitnessPermissionStateUnknown")

    private var displayTimeForAlertNotification: Long by preferences.longPreference(0)

    private var premiumSuccessWasShown: Boolean by preferences.booleanPreference()

    private var userNotificationsSettings: String by preferences.stringPreferenceWithDefault()

    private var placeNotificationsSettings: String by preferences.stringPreferenceWithDefault()

    /**
     * Also backs isSyncEnabled/setSyncEnabled, so setting either one changes the other.
     */
    var alarmStarted: Boolean by preferences.booleanPreference(false)

    override fun isVerified(): Boolean =
        isFirstStart

    override fun setVerified(value: Boolean) {
        isFirstStart = value
    }

    /**
     * The first-start flag again: clearing it marks the start (story) screens as passed.
     */
    override fun isStarred(): Boolean = isFirstStart

    override fun setStarred(value: Boolean) {
        isFirstStart = value
    }

    override fun isSyncEnabled(): Boolean = alarmStarted

    override fun setSyncEnabled(value: Boolean) {
        alarmStarted = value
    }

    override fun isAutoUpdate(): Boolean =
        premiumSuccessWasShown

    override fun setAutoUpdate(value: Boolean) {
        premiumSuccessWasShown = value
    }

    override fun getToken(): String = userNotificationsSettings

    override fun setToken(value: String) {
        userNotificationsSettings = value
    }

    override fun getTimestamp(): Long =
        displayTimeForAlertNotification

    override fun setTimestamp(value: Long) {
        displayTimeForAlertNotification = value
    }

    override fun getLevel(): Int =
        preferences.getInt("launchCount", 0)

    override fun setLevel(value: Int) {
        // edit {} applies the change asynchronously by default, but getLevel sees the new value at
        // once.
        preferences.edit { putInt("launchCount", value) }
    }

    override fun getSessionStart(): Long =
        preferences.getLong("displayTimeForPush", 0L)

    override fun setSessionStart(value: Long) {
        preferences.edit { putLong("displayTimeForPush", value) }
    }

    /**
     * Stored under "mapType" and defaults to 1, not 0.
     */
    override fun getLoginCount(): Int =
        preferences.getInt("mapType", 1)

    override fun setLoginCount(value: Int) {
        preferences.edit { putInt("mapType", value) }
    }

    override fun getEmail(): String =
        placeNotificationsSettings

    override fun setEmail(value: String) {
        placeNotificationsSettings = value
    }

    /**
     * Each coordinate falls back to the default location on its own. Values are stored as Float:
     * near 55° latitude a float step is 2^-18, about 4e-6 degrees, so a stored Double comes back
     * rounded to that step.
     */
    override fun getPolicy(): GeoPoint =
        GeoPoint(
            preferences.getFloat("defaultCameraLocationLat", MapMarkerUtils.defaultLocation.latitude.toFloat()).toDouble(),
            preferences.getFloat("defaultCameraLocationLng", MapMarkerUtils.defaultLocation.longitude.toFloat()).toDouble()
        )

    override fun setPolicy(value: GeoPoint) {
        // Both coordinates are written in one edit, so they are applied together.
        preferences.edit {
            putFloat("defaultCameraLocationLat", value.latitude.toFloat())
            putFloat("defaultCameraLocationLng", value.longitude.toFloat())
        }
    }

    // -1 is stored when no date is set
    override fun getBirthday(): Calendar? {
        val birthdayLong = preferences.getLong("permissionDialogLastDate", -1L)
        return if (birthdayLong == -1L) {
            null
        } else {
            // Only the instant is restored. The Calendar takes the device's current default time
            // zone, not the zone of the Calendar that was saved.
            val result = Calendar.getInstance()
            result.time = Date(birthdayLong)
            result
        }
    }

    override fun setBirthday(birthday: Calendar?) {
        // A null birthday stores -1, which getBirthday turns back into null, so clearing the date
        // goes through this setter.
        preferences.edit { putLong("permissionDialogLastDate", birthday?.time?.time ?: -1L) }
    }

    override fun getExpiry(): Long =
        preferences.getLong("displayTimeForOptimization", 0)

    override fun setExpiry(value: Long) {
        preferences.edit { putLong("displayTimeForOptimization", value) }
    }

    override fun getRetryDelay(): Long =
        preferences.getLong("displayTimeForBackgroundLocation", 0L)

    override fun setRetryDelay(value: Long) {
        preferences.edit { putLong("displayTimeForBackgroundLocation", value) }
    }

    override fun getText(): String =
        preferences.getString("pushToken", String.empty()) ?: ""

    override fun setText(value: String) {
        preferences.edit { putString("pushToken", value) }
    }

    /**
     * Shares the "displayTimeForGps" key with setCreatedAt, so it returns whatever setCreatedAt
     * last stored. The default is 0.
     */
    override fun getOffset(): Long =
        preferences.getLong("displayTimeForGps", 0)

    override fun setCreatedAt(value: Long) {
        preferences.edit { putLong("displayTimeForGps", value) }
    }
}
