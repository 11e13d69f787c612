package ru.brivarix.safety.family.settings.screentime.data

import android.content.Context
import androidx.core.content.edit

/**
 * What this device remembers about sharing its app usage: whether sharing was turned on, and when
 * (and for which signed-in user) usage was last collected and sent. Kept in its own preferences
 * file, so a logout does not forget that sharing was on.
 */
class AppUsageStorage(context: Context) {

    private val preferences = context.getSharedPreferences("appUsageStorage", Context.MODE_PRIVATE)

    /** True once sharing was turned on on this device, until it is turned off again. */
    var isSharingEnabled: Boolean
        get() = preferences.getBoolean(KEY_SHARING_ENABLED, false)
        set(value) = preferences.edit { putBoolean(KEY_SHARING_ENABLED, value) }

    /** When usage was last sent, in milliseconds; 0 while nothing was sent yet. */
    val lastLoggedTime: Long
        get() = preferences.getLong(KEY_LAST_LOGGED_TIME, 0L)

    /** The user whose usage was last sent; -1 while nothing was sent yet. */
    val lastLoggedUserId: Long
        get() = preferences.getLong(KEY_LAST_LOGGED_USER, -1L)

    /** Remembers that the usage of [userId] was sent up to [time] (milliseconds). */
    fun setLastLogged(userId: Long, time: Long) {
        preferences.edit {
            putLong(KEY_LAST_LOGGED_TIME, time)
            putLong(KEY_LAST_LOGGED_USER, userId)
        }
    }

    /** Forgets the last sending, so tracking starts afresh. */
    fun clearLastLogged() {
        preferences.edit {
            remove(KEY_LAST_LOGGED_TIME)
            remove(KEY_LAST_LOGGED_USER)
        }
    }

    private companion object {
        const val KEY_SHARING_ENABLED = "appUsageLaunched"
        const val KEY_LAST_LOGGED_TIME = "lastLoggedTime"
        const val KEY_LAST_LOGGED_USER = "lastLoggedUserId"
    }
}
