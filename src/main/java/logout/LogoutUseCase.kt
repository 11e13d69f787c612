package logout

import security.SecurityService

/**
 * Ends the session: the user's own logout (settings, leaving the family, the lock screen) and the
 * one forced when the backend no longer accepts the session (AuthInterceptor: the refresh token is
 * invalid). Both go through SecurityService, which clears the stored session and returns the app
 * to its start.
 */
class LogoutUseCase(private val securityService: SecurityService) {
    fun execute() = securityService.logout()

    operator fun invoke() = execute()
}
