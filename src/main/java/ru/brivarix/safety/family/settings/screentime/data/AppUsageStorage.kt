package ru.brivarix.safety.family.settings.screentime.data

import android.content.Context
import androidx.core.content.edit

/**
 * Keeps when this device's app usage was last shared (epoch millis), in the "app_usage"
 * preferences. No time is kept before the first share or after [clear]. It also keeps whether
 * sharing was turned on, which a logout does not forget.
 */
class AppUsageStorage(context: Context) {
    private val preferences = context.getSharedPreferences("app_usage", Context.MODE_PRIVATE)

    var lastLoggedTime: Long?
        get() = if (preferences.contains(KEY_LAST_LOGGED)) preferences.getLong(KEY_LAST_LOGGED, 0L) else null
        set(value) = preferences.edit {
            if (value == null) remove(KEY_LAST_LOGGED) else putLong(KEY_LAST_LOGGED, value)
        }

    /** True once sharing was turned on on this device, until it is turned off again. */
    var isSharingEnabled: Boolean
        get() = preferences.getBoolean(KEY_SHARING_ENABLED, false)
        set(value) = preferences.edit { putBoolean(KEY_SHARING_ENABLED, value) }

    fun clear() {
        lastLoggedTime = null
    }

    private companion object {
        const val KEY_LAST_LOGGED = "lastLoggedTime"
        const val KEY_SHARING_ENABLED = "appUsageLaunched"
    }
}
