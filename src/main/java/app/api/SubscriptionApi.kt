/*
 * Declares the Retrofit subscription endpoints: card subscription setup, listing, cancelling and
 * resuming, payment through payBySbp with getSbpPayStatus for its status, and the subscribeBeeline
 * and sendBeelineCode pair. payBySbp, initCardSubscription and getSbpPayStatus return their
 * payload inside ApiResponse, whereas the others return a bare DTO or nothing.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.brivarix.safety.family.network.dto.subscription.CardSubscriptionDtoResponse
import ru.brivarix.safety.family.network.dto.subscription.GetSubscriptionDto
import ru.brivarix.safety.family.network.dto.subscription.SbpPayResponseDto
import ru.brivarix.safety.family.network.dto.subscription.SbpPayStatusResponse
import ru.brivarix.safety.family.network.dto.subscription.SubscribeBeelineDto
import ru.brivarix.safety.family.network.dto.subscription.SubscribeBeelineResponseDto
import ru.brivarix.safety.family.network.dto.subscription.SubscriptionAliasDto
import ru.brivarix.safety.family.network.dto.subscription.SubscriptionBeelineCodeDto
import ru.brivarix.safety.network.api.ApiResponse

interface SubscriptionApi {
    /**
     * payBySbp and initCardSubscription send the same SubscriptionAliasDto, so one alias value
     * serves both payment routes.
     */
    @POST("subscription/card/sbp")
    suspend fun payBySbp(@Body alias: SubscriptionAliasDto): ApiResponse<SbpPayResponseDto>

    @POST("subscription/beeline")
    suspend fun subscribeBeeline(@Body request: SubscribeBeelineDto): SubscribeBeelineResponseDto

    @POST("subscription/beeline/code")
    suspend fun sendBeelineCode(@Body request: SubscriptionBeelineCodeDto)

    @POST("subscription/card/init")
    suspend fun initCardSubscription(@Body alias: SubscriptionAliasDto): ApiResponse<CardSubscriptionDtoResponse>

    /**
     * isCard defaults to true, so an omitted isCard lists the card subscriptions.
     */
    @GET("subscription/list")
    suspend fun getSubscriptions(@Query("isCard") isCard: Boolean = true): GetSubscriptionDto

    /**
     * cancelCardSubscription and resumeCardSubscription take no arguments and send no body, and
     * the response body is ignored.
     */
    @DELETE("subscription/card")
    suspend fun cancelCardSubscription()

    @POST("subscription/card/resume")
    suspend fun resumeCardSubscription()

    /**
     * payId is a plain string passed unchanged as a query parameter.
     */
    @GET("subscription/paymentSbp/status")
    suspend fun getSbpPayStatus(@Query("payId") payId: String): ApiResponse<SbpPayStatusResponse>
}
