package security

/**
 * The screen side of a logout: the activity that, once SecurityService has dropped the session,
 * takes the user back to the start of the app.
 */
interface LogoutUseCase {
    fun onLoggedOut()
}
