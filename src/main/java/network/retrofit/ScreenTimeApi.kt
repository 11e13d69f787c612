package network.retrofit

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoSettingsDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageRequest
import ru.brivarix.safety.family.network.dto.appusageinfo.UserScreenTimeDto

/**
 * The screen-time endpoints (the same paths FamilyApi declares), for the screen-time data layer
 * that gets its service from ApiServiceFactory.
 */
interface ScreenTimeApi {
    /** A member's app usage between timeStart and timeEnd, grouped by day or hour. */
    @GET("user/app/usage")
    suspend fun getScreenTime(
        @Query("userId") userId: Long,
        @Query("timeStart") timeStart: Long,
        @Query("timeEnd") timeEnd: Long,
        @Query("groupingMode") groupingMode: String
    ): UserScreenTimeDto

    /** Uploads this device's app usage. */
    @POST("user/app/usage")
    suspend fun sendAppUsage(@Body appUsage: AppUsageInfoDto)

    /** Turns sharing of this device's app usage on or off. */
    @POST("user/app/settings")
    suspend fun saveAppUsageSettings(@Body settings: AppUsageInfoSettingsDto)

    /** Asks a member's device to share its app usage. */
    @POST("user/app/request")
    suspend fun requestAppUsage(@Body request: AppUsageRequest)
}
