package remote

import app.flow2.AuthConfirmResult
import app.flow2.AuthPhoneResult
import app.models.MobileIdResult

/**
 * Suspending calls of the sign-in flow: each either returns its result or throws the network
 * error to the caller.
 */
interface RemoteDataSource {
    /** Starts a Mobile ID sign-in for phone number id from device key. */
    suspend fun fetchByIdAndKey(id: Long, key: String): MobileIdResult

    /** Asks for the result of the Mobile ID operation named by key. */
    suspend fun fetchByKey(key: String): AuthConfirmResult

    /** Confirms the phone sign-in token firstKey with the SMS code secondKey. */
    suspend fun fetchByKeyPair(firstKey: String, secondKey: String): AuthConfirmResult

    /** Starts a phone (SMS code) sign-in for phone number id from device key. */
    suspend fun saveByIdAndKey(id: Long, key: String): AuthPhoneResult

    /** Sends the one-time code secondKey for the Mobile ID operation firstKey. */
    suspend fun saveByKeyPair(firstKey: String, secondKey: String)
}
