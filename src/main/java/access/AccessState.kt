package access

import auth.AuthStore

/**
 * Whether the user may use the app's main screens: true once the user is logged in. Without
 * access the main screen sends the user to login or onboarding.
 */
class AccessState(private val authStore: AuthStore) {
    fun hasAccess(): Boolean = authStore.isLoggedIn
}
