/*
 * Declares the Retrofit sign-in and token renewal endpoints under auth/. authPhone and
 * authMobileId send the same AuthPhoneRequestDto, and confirmPhone and getMobileIdResult both
 * yield an AuthConfirmDto, so both sign-in routes end in the same result type.
 */
package app.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.brivarix.safety.network.dto.auth.confirm.AuthConfirmDto
import ru.brivarix.safety.network.dto.auth.confirm.AuthConfirmRequestDto
import ru.brivarix.safety.network.dto.auth.confirm.MobileIdDto
import ru.brivarix.safety.network.dto.auth.confirm.OtpMobileIdRequestDto
import ru.brivarix.safety.network.dto.auth.phone.AuthPhoneDto
import ru.brivarix.safety.network.dto.auth.phone.AuthPhoneRequestDto
import ru.brivarix.safety.network.dto.auth.refresh.AuthRefreshDto
import ru.brivarix.safety.network.dto.auth.refresh.AuthRefreshRequestDto

/**
 * Each call is a suspend function. Only getMobileIdResult wraps its result in retrofit2.Response.
 */
interface AuthApi {
    @POST("auth/refresh")
    suspend fun refresh(@Body request: AuthRefreshRequestDto): AuthRefreshDto

    /**
     * Because of the Response wrapper, a non-2xx status does not throw here: the caller must check
     * isSuccessful, and body() may be null.
     */
    @GET("auth/mobileid/result")
    suspend fun getMobileIdResult(@Query("operationId") operationId: String): Response<AuthConfirmDto>

    @POST("auth/mobileid")
    suspend fun authMobileId(@Body request: AuthPhoneRequestDto): MobileIdDto

    @POST("auth/phone")
    suspend fun authPhone(@Body request: AuthPhoneRequestDto): AuthPhoneDto

    @POST("auth/phone/confirm")
    suspend fun confirmPhone(@Body request: AuthConfirmRequestDto): AuthConfirmDto

    /**
     * With no declared return type, the response body is ignored.
     */
    @POST("auth/mobileid/otp")
    suspend fun sendMobileIdOtp(@Body request: OtpMobileIdRequestDto)
}
