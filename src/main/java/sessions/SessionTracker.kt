package sessions

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Counts app sessions: [start] is called when the main screen opens and records the session's
 * start time and the running number of sessions.
 */
class SessionTracker(private val preferences: SharedPreferences) {

    val sessionCount: Int get() = preferences.getInt(KEY_COUNT, 0)

    /** Start time (ms) of the current session, 0 before the first [start]. */
    val sessionStart: Long get() = preferences.getLong(KEY_START, 0L)

    fun start(now: Long = System.currentTimeMillis()) {
        preferences.edit {
            putInt(KEY_COUNT, sessionCount + 1)
            putLong(KEY_START, now)
        }
    }

    private companion object {
        const val KEY_COUNT = "session_tracker_count"
        const val KEY_START = "session_tracker_start"
    }
}
