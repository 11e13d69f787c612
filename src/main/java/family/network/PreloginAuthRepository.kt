/*
 * Sends the pre-login authentication requests of RemoteDataSource to AuthApi, running each call on
 * Dispatchers.Default. A phone number with app, device, push token and timezone data goes to
 * either the mobile-ID endpoint or the phone endpoint. The key-based calls then read the mobile-ID
 * outcome, confirm a code or submit a one-time code for an operation. Responses are turned into
 * result models through their fromDto mappers.
 */
package family.network

import app.api.ApiProvider
import app.api.AuthApi
import app.flow2.AuthConfirmResult
import app.flow2.AuthPhoneResult
import app.models.MobileIdResult
import info.AppInfo
import remote.RemoteDataSource
import ru.brivarix.safety.core.operation.error.NoContentException
import ru.brivarix.safety.network.dto.auth.confirm.AuthConfirmRequestDto
import ru.brivarix.safety.network.dto.auth.confirm.OtpMobileIdRequestDto
import ru.brivarix.safety.network.dto.auth.phone.AuthPhoneRequestDto
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PreloginAuthRepository(
    apiProvider: ApiProvider,
    private val appInfo: AppInfo
) : RemoteDataSource {
    /**
     * Each access of api goes through the delegate that the provider returns.
     */
    private val api: AuthApi by apiProvider.apiDelegate()

    override suspend fun fetchByIdAndKey(
        id: Long,
        key: String
    ): MobileIdResult = withContext(Dispatchers.Default) {
        val calendar = Calendar.getInstance()
        // Offset of the device's default zone; rawOffset leaves out daylight saving, so UTC+3
        // gives 10800000 / 60000 = 180.
        val timezone = calendar.timeZone
        val dto = AuthPhoneRequestDto(
            phoneNumber = id,
            appVersion = appInfo.version,
            platform = appInfo.device.osName,
            // An all-zero UUID stands in when no push token is known
            pushToken = key.ifEmpty { UUID(0L, 0L).toString() },
            pushPlatform = appInfo.device.pushProvider,
            // Raw offset in minutes
            timezone = timezone.rawOffset / 60000
        )
        // with(MobileIdResult) puts the members of MobileIdResult's companion in scope, so fromDto
        // can convert the API response.
        with(MobileIdResult) { api.authMobileId(dto).fromDto() }
    }

    override suspend fun fetchByKey(
        key: String
    ): AuthConfirmResult = withContext(Dispatchers.Default) {
        val response = api.getMobileIdResult(key)
        // 206 and 204 both count as successful to isSuccessful, so they must be checked first or
        // the body below would be read; each maps to its own NoContentException code.
        if (response.code() == HttpURLConnection.HTTP_PARTIAL) {
            throw NoContentException("20601")
        }
        if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            throw NoContentException("20401")
        }
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        // Reached only for other 2xx codes, where a body is required.
        return@withContext AuthConfirmResult.fromDto(response.body()!!)
    }

    override suspend fun fetchByKeyPair(
        key: String,
        value: String
    ): AuthConfirmResult = withContext(Dispatchers.Default) {
        val dto = AuthConfirmRequestDto(key, value)
        AuthConfirmResult.fromDto(api.confirmPhone(dto))
    }

    override suspend fun saveByIdAndKey(
        id: Long,
        key: String
    ): AuthPhoneResult = withContext(Dispatchers.Default) {
        val calendar = Calendar.getInstance()
        val timezone = calendar.timeZone
        // Same request as in fetchByIdAndKey, but sent to authPhone and mapped into
        // AuthPhoneResult.
        val dto = AuthPhoneRequestDto(
            phoneNumber = id,
            appVersion = appInfo.version,
            platform = appInfo.device.osName,
            // An all-zero UUID stands in when no push token is known
            pushToken = key.ifEmpty { UUID(0L, 0L).toString() },
            pushPlatform = appInfo.device.pushProvider,
            // Raw offset in minutes
            timezone = timezone.rawOffset / 60000
        )
        AuthPhoneResult.fromDto(api.authPhone(dto))
    }

    override suspend fun saveByKeyPair(
        key: String,
        value: String
    ) {
        withContext(Dispatchers.Default) {
            val dto = OtpMobileIdRequestDto(operationId = key, code = value)
            // The call's result is discarded, so the caller learns only that it completed.
            api.sendMobileIdOtp(dto)
        }
    }
}
