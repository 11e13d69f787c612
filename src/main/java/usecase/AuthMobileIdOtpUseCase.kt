package usecase

import remote.RemoteDataSource

/**
 * Sends the one-time code of a Mobile ID operation, for when the operator falls back to an SMS
 * code; a refused code surfaces as the thrown error.
 */
class AuthMobileIdOtpUseCase(private val remote: RemoteDataSource) {
    suspend fun execute(operationId: String, code: String) {
        remote.saveByKeyPair(operationId, code)
    }
}
