package logout

import app.api.FamilyApi
import app.api.FamilyApiProvider
import security.SecurityService
import timber.log.Timber

/**
 * The user's own logout (from the settings, after leaving the family or deleting the account):
 * tells the backend that this session ends, then ends it on the device through
 * [SecurityService.logout] (tokens, stored data, back to the start). The session ends on the
 * device even when the backend cannot be reached.
 */
class LogoutUseCase(
    private val apiProvider: Lazy<FamilyApiProvider>,
    private val securityService: SecurityService
) {
    // Reached lazily: the authorized client's AuthInterceptor holds this use case, and the
    // provider is built over that client.
    private val api: FamilyApi get() = apiProvider.value.service

    suspend fun execute() {
        try {
            api.logout()
        } catch (e: Exception) {
            Timber.e(e)
        }
        securityService.logout()
    }

    /**
     * Ends the session on the device only, when the backend has already refused it
     * (AuthInterceptor: the refresh token is invalid), so there is nothing to tell the backend.
     */
    operator fun invoke() = securityService.logout()
}
