package usecase

import app.models.MobileIdResult
import app.text.TextHolder
import remote.RemoteDataSource

/**
 * Starts a Mobile ID sign-in for a phone number; the result names the operation to poll and how
 * long the user has to confirm it.
 */
class AuthByMobileIdUseCase(
    private val remote: RemoteDataSource,
    private val pushTokens: TextHolder
) {
    suspend fun execute(phone: Long): MobileIdResult =
        remote.fetchByIdAndKey(phone, pushTokens.text.orEmpty())
}
