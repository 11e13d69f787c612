/*
 * Keeps the current group id, the current user id and the digest's last selected user in one
 * SharedPreferences, each written in its own edit block. The group id is stored as a string so it
 * can be absent, while the two user ids read back as 0 when never set.
 */
package app.database.dao

import android.content.SharedPreferences
import androidx.core.content.edit
import lifecycle.Clearable

class PrefsStorage(
    private val preferences: SharedPreferences
) : Clearable {

    fun setGroupId(value: Long?) {
        preferences.edit {
            // A null value makes putString remove the key, so getGroupId then returns null.
            putString(PREF_CURRENT_GROUP_ID, value?.toString())
        }
    }

    fun setCurrentUserId(value: Long) {
        preferences.edit {
            putLong(PREF_CURRENT_USER_ID, value)
        }
    }

    fun setDigestLastSelectedUser(value: Long) {
        preferences.edit {
            putLong(PREF_DIGEST_LAST_SELECTED_USER, value)
        }
    }

    fun getGroupId(): Long? = preferences.getString(PREF_CURRENT_GROUP_ID, null)?.toLong()

    fun getDigestLastSelectedUser(): Long = preferences.getLong(PREF_DIGEST_LAST_SELECTED_USER, 0)

    fun getCurrentUserId(): Long = preferences.getLong(PREF_CURRENT_USER_ID, 0)

    /**
     * Wipes every key in this preferences file, not only the three written here.
     */
    override fun clear() {
        preferences.edit {
            clear()
        }
    }

    companion object {
        private const val PREF_CURRENT_GROUP_ID = "currentGroupId"
        private const val PREF_CURRENT_USER_ID = "currentUserId"

        private const val PREF_DIGEST_LAST_SELECTED_USER = "digestLastSelectedUser"
    }

}
