package app.location3

import auth.AuthStore

/** Tells LocationTracker whether a user is signed in, so that locations can be sent. */
class AuthChecker(private val authStore: AuthStore) {
    fun isAuthorized(): Boolean = authStore.isLoggedIn
}
