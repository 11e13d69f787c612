package security

import auth.AuthStore

/**
 * Guards the session against a change of server: tokens issued by one API environment are not
 * valid on another, so switching the environment signs the user out.
 */
class SecurityService(private val authStore: AuthStore) {

    /** Drops the stored tokens and the registration flag; the user signs in again on the new server. */
    fun reset() {
        authStore.clear()
    }
}
