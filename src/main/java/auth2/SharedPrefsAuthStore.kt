/*
 * Keeps authentication tokens and user flags in SharedPreferences behind the AuthStore interface.
 * The tokens and the post-registration flag use fixed keys and are written through core-ktx edit,
 * which applies changes asynchronously by default. The other properties use preference delegates.
 */
package auth2

import android.content.SharedPreferences
import androidx.core.content.edit
import auth.AuthStore
import prefs.booleanPreference
import prefs.stringPreference
import prefs.stringPreferenceWithDefault
import utils.emptyString

class SharedPrefsAuthStore(private val sharedPreferences: SharedPreferences): AuthStore {

    companion object {
        private const val REFRESH_TOKEN = "AuthStore.refreshToken"
        private const val ACCESS_TOKEN = "AuthStore.accessToken"
        private const val IS_POST_REGISTRATION_COMPLETE = "AuthStore.isPostRegistrationComplete"
    }

    override var userCtn: String by sharedPreferences.stringPreferenceWithDefault()
    override var name: String? by sharedPreferences.stringPreference()
    override var isProfileUpdated: Boolean by sharedPreferences.booleanPreference()
    override var isPermissionRequested: Boolean by sharedPreferences.booleanPreference()

    /**
     * contains checks only that a key exists, so a stored empty token still counts as present. All
     * three conditions must hold.
     */
    override val isLoggedIn: Boolean
        get() = sharedPreferences.contains(ACCESS_TOKEN) && sharedPreferences.contains(REFRESH_TOKEN) && isPostRegistrationComplete

    /**
     * A missing key reads as an empty string, and orEmpty also turns a null value into an empty
     * string.
     */
    override var refreshToken: String
        get() = sharedPreferences.getString(REFRESH_TOKEN, String.emptyString()).orEmpty()
        set(token) {
            sharedPreferences.edit {
                putString(REFRESH_TOKEN, token)
            }
        }

    override var accessToken: String
        get() = sharedPreferences.getString(ACCESS_TOKEN, String.emptyString()).orEmpty()
        set(token) {
            sharedPreferences.edit {
                putString(ACCESS_TOKEN, token)
            }
        }

    override var isPostRegistrationComplete: Boolean
        get() = sharedPreferences.getBoolean(IS_POST_REGISTRATION_COMPLETE, false)
        set(value) {
            sharedPreferences.edit {
                putBoolean(IS_POST_REGISTRATION_COMPLETE, value)
            }
        }

    /**
     * Only the two tokens and the post-registration flag are removed. The delegated properties
     * such as userCtn and name keep their values.
     */
    override fun clear() {
        sharedPreferences.edit {
            remove(REFRESH_TOKEN)
            remove(ACCESS_TOKEN)
            remove(IS_POST_REGISTRATION_COMPLETE)
        }
    }
}
