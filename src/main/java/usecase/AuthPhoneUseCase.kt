package usecase

import app.flow2.AuthPhoneResult
import app.text.TextHolder
import phone.PhoneNumber
import remote.RemoteDataSource

/**
 * Starts a sign-in by SMS code: the server sends a code to the phone and answers with its length
 * and the token the code is later confirmed with. The device's push token goes along, so the
 * server can reach this device once signed in.
 */
class AuthPhoneUseCase(
    private val remote: RemoteDataSource,
    private val pushTokens: TextHolder
) {
    suspend fun execute(phone: Long): AuthPhoneResult =
        remote.saveByIdAndKey(phone, pushTokens.text.orEmpty())

    suspend fun execute(phone: PhoneNumber): AuthPhoneResult = execute(phone.value)
}
