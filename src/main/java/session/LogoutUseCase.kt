package session

import security.SecurityService

/**
 * Ends the session when the backend no longer accepts it (AuthInterceptor: the refresh token is
 * invalid): the same logout as the user's own, through SecurityService.
 */
class LogoutUseCase(private val securityService: SecurityService) {
    operator fun invoke() = securityService.logout()
}
