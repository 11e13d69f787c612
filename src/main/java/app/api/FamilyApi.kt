/*
 * Declares the Retrofit endpoints for groups and invites, places, locations and their history,
 * alerts and notifications, profiles and statuses, app usage, feature phones, reports and promo
 * codes. Several paths serve two verbs, so the verb alone picks the operation:
 * notification/settings, user/profile, user/status and user/app/usage each have both a GET and a
 * POST. Calls declared without a return type ignore the response body.
 */
package app.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import ru.brivarix.safety.family.network.dto.alert.GetNotificationsDto
import ru.brivarix.safety.family.network.dto.alert.SendLoudSignalRequestDto
import ru.brivarix.safety.family.network.dto.alert.SendSosRequestDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoSettingsDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageRequest
import ru.brivarix.safety.family.network.dto.appusageinfo.UserScreenTimeDto
import ru.brivarix.safety.family.network.dto.common.RequestIdDto
import ru.brivarix.safety.family.network.dto.digest.UserRoutesReportDto
import ru.brivarix.safety.family.network.dto.featurephone.ConfirmFeaturePhoneRequestDto
import ru.brivarix.safety.family.network.dto.featurephone.ConfirmFeaturePhoneResultDto
import ru.brivarix.safety.family.network.dto.featurephone.ConnectFeaturePhoneRequestDto
import ru.brivarix.safety.family.network.dto.featurephone.ConnectFeaturePhoneResultDto
import ru.brivarix.safety.family.network.dto.geo.events.GarvaVanDto
import ru.brivarix.safety.family.network.dto.geo.last.LastLocationDto
import ru.brivarix.safety.family.network.dto.geo.send.SendGeoRequestDto
import ru.brivarix.safety.family.network.dto.groups.ConfirmGroupInviteDto
import ru.brivarix.safety.family.network.dto.groups.CreateGroupRequestDto
import ru.brivarix.safety.family.network.dto.groups.GroupCodeDto
import ru.brivarix.safety.family.network.dto.groups.GroupsDto
import ru.brivarix.safety.family.network.dto.groups.InviteGroupDto
import ru.brivarix.safety.family.network.dto.notification.NotificationSettingsDto
import ru.brivarix.safety.family.network.dto.place.AddOrUpdatePlaceDto
import ru.brivarix.safety.family.network.dto.place.PlaceDto
import ru.brivarix.safety.family.network.dto.place.PlacesDto
import ru.brivarix.safety.family.network.dto.premium.PromoStatusDto
import ru.brivarix.safety.family.network.dto.user.profile.DeleteUserRequestDto
import ru.brivarix.safety.family.network.dto.user.profile.EditProfileRequestDto
import ru.brivarix.safety.family.network.dto.user.profile.ProfileDto
import ru.brivarix.safety.family.network.dto.user.profile.ProfilesDto
import ru.brivarix.safety.family.network.dto.user.profile.SendAvatarDto
import ru.brivarix.safety.family.network.dto.user.profile.SendStatusDto
import ru.brivarix.safety.family.network.dto.user.profile.StatusesDto
import ru.brivarix.safety.network.dto.auth.phone.AuthUpdateRequestDto
import ru.brivarix.safety.network.dto.location.GeoHistoryDto
import ru.brivarix.safety.network.dto.push.SendFeedBackDto

/**
 * Every method is a suspend function, so Retrofit runs the call on its own dispatcher and resumes
 * the caller with the declared result type.
 */
interface FamilyApi {
    /**
     * The id travels as a query parameter and the feedback as the body. sendNotificationFeedback
     * has the same shape on notification/feedback.
     */
    @POST("push/feedback")
    suspend fun sendPushFeedback(@Query("id") id: Long, @Body feedback: SendFeedBackDto)

    /**
     * Writes with POST what getNotificationSettings reads with GET on the same path, using the
     * same NotificationSettingsDto.
     */
    @POST("notification/settings")
    suspend fun saveNotificationSettings(@Body settings: NotificationSettingsDto)

    /**
     * groupId is nullable and may be left out of the query, while the time bounds and timezone are
     * primitives and always carry a value.
     */
    @GET("geolocation/events")
    suspend fun getGarvaVan(
        @Query("users") users: String,
        @Query("timeStart") timeStart: Long,
        @Query("timeEnd") timeEnd: Long,
        @Query("timezone") timezone: Int,
        @Query("groupId") groupId: Long?
    ): GarvaVanDto

    /**
     * Like sendLoudSignal and sendGeo, this returns a RequestIdDto rather than nothing.
     */
    @POST("notification/sos")
    suspend fun sendSos(@Body request: SendSosRequestDto): RequestIdDto

    @POST("user/app/settings")
    suspend fun saveAppUsageSettings(@Body settings: AppUsageInfoSettingsDto)

    /**
     * groupingMode is a free string passed through unchanged, and no unit is enforced on the long
     * time bounds.
     */
    @GET("user/app/usage")
    suspend fun getScreenTime(
        @Query("userId") userId: Long,
        @Query("timeStart") timeStart: Long,
        @Query("timeEnd") timeEnd: Long,
        @Query("groupingMode") groupingMode: String
    ): UserScreenTimeDto

    /**
     * user, groupId and limit are nullable and may be left out of the query, while timeStart and
     * timeEnd always carry a value.
     */
    @GET("geolocation/history")
    suspend fun getGeoHistory(
        @Query("user") user: Long?,
        @Query("timeStart") timeStart: Long,
        @Query("timeEnd") timeEnd: Long,
        @Query("groupId") groupId: Long?,
        @Query("limit") limit: Long?
    ): GeoHistoryDto

    /**
     * Uses POST on the same path that getScreenTime reads with GET.
     */
    @POST("user/app/usage")
    suspend fun sendAppUsage(@Body appUsage: AppUsageInfoDto)

    /**
     * Has no parameters, so the request carries no body of its own.
     */
    @POST("auth/logout")
    suspend fun logout()

    @POST("user/profile")
    suspend fun editProfile(@Body request: EditProfileRequestDto): ProfileDto

    @HTTP(path = "user", method = "DELETE", hasBody = true)
    suspend fun deleteUser(@Body request: DeleteUserRequestDto)

    /**
     * The query key is Users with a capital U, as in getStatuses, unlike the lowercase users key
     * of getGarvaVan, forceUpdateGeo and getLastLocation. Retrofit sends keys exactly as written.
     */
    @GET("user/profile")
    suspend fun getProfiles(@Query("Users") users: String): ProfilesDto

    /**
     * linkMode defaults to false, so an omitted linkMode asks for a plain code rather than a link.
     */
    @GET("group/code")
    suspend fun getInviteCode(
        @Query("id") id: Long,
        @Query("linkMode") linkMode: Boolean = false
    ): GroupCodeDto

    /**
     * Returns the same GroupCodeDto type as getInviteCode.
     */
    @POST("group")
    suspend fun createGroup(@Body request: CreateGroupRequestDto): GroupCodeDto

    @POST("group/featurephone/confirm")
    suspend fun confirmFeaturePhone(@Body request: ConfirmFeaturePhoneRequestDto): ConfirmFeaturePhoneResultDto

    @POST("notification/feedback")
    suspend fun sendNotificationFeedback(@Query("id") id: Long, @Body feedback: SendFeedBackDto)

    @POST("user/app/request")
    suspend fun requestAppUsage(@Body request: AppUsageRequest)

    /**
     * The part name carries extra header text. Retrofit writes it into Content-Disposition as
     * form-data; name="File"; filename="avatar.jpg", so the server sees a file part named File
     * called avatar.jpg, whatever the RequestBody holds. The part's content type comes from the
     * RequestBody itself.
     */
    @Multipart
    @POST("user/profile/avatar")
    suspend fun sendAvatar(@Part("File\"; filename=\"avatar.jpg") avatar: RequestBody): SendAvatarDto

    /**
     * groupId is a required primitive here, unlike the nullable groupId of the geolocation calls.
     */
    @GET("place")
    suspend fun getPlaces(@Query("groupId") groupId: Long): PlacesDto

    @POST("group/confirm")
    suspend fun confirmGroupInvite(@Body request: ConfirmGroupInviteDto): InviteGroupDto

    @POST("notification/loudSignal")
    suspend fun sendLoudSignal(@Body request: SendLoudSignalRequestDto): RequestIdDto

    /**
     * Shares POST place with updatePlace. The two differ only in sending groupId or id as the
     * query key, so that key is all the server has to tell them apart.
     */
    @POST("place")
    suspend fun addPlace(@Query("groupId") groupId: Long, @Body place: PlaceDto): AddOrUpdatePlaceDto

    @POST("auth/update")
    suspend fun authUpdate(@Body request: AuthUpdateRequestDto)

    /**
     * All five filters are nullable and default to null; a null filter is left out of the query.
     */
    @GET("notification")
    suspend fun getNotifications(
        @Query("timeStart") timeStart: Long? = null,
        @Query("timeEnd") timeEnd: Long? = null,
        @Query("id") id: Long? = null,
        @Query("groupId") groupId: Long? = null,
        @Query("userId") userId: Long? = null
    ): GetNotificationsDto

    /**
     * Identifies the group only by the id query parameter, and no body is sent.
     */
    @DELETE("group")
    suspend fun deleteGroup(@Query("id") id: Long)

    @GET("notification/settings")
    suspend fun getNotificationSettings(): NotificationSettingsDto

    @POST("user/status")
    suspend fun sendStatus(@Body status: SendStatusDto)

    @POST("geolocation")
    suspend fun sendGeo(@Body request: SendGeoRequestDto): RequestIdDto

    /**
     * userId and newAdmin may be null, but groupId always carries a value.
     */
    @DELETE("group/user")
    suspend fun removeGroupUser(
        @Query("groupId") groupId: Long,
        @Query("userId") userId: Long?,
        @Query("newAdmin") newAdmin: Long?
    )

    @GET("user/status")
    suspend fun getStatuses(@Query("Users") users: String): StatusesDto

    @GET("promo")
    suspend fun getPromoStatus(@Query("code") code: String): PromoStatusDto

    /**
     * Returns nothing. getLastLocation also carries a forceUpdate flag alongside its read.
     */
    @POST("geolocation/forceUpdate")
    suspend fun forceUpdateGeo(@Query("users") users: String)

    /**
     * Like deleteGroup, this sends only an id query parameter and no body.
     */
    @DELETE("place")
    suspend fun deletePlace(@Query("id") id: Long)

    @POST("group/featurephone")
    suspend fun connectFeaturePhone(@Body request: ConnectFeaturePhoneRequestDto): ConnectFeaturePhoneResultDto

    /**
     * A null userId is left out of the query, while currentTime and period are always sent. period
     * is a plain string passed through unchanged.
     */
    @GET("user/report/routes")
    suspend fun getRoutesReport(
        @Query("userId") userId: Long?,
        @Query("currentTime") currentTime: Long,
        @Query("period") period: String
    ): UserRoutesReportDto

    /**
     * forceUpdate is a non-null Boolean, so it is always sent as true or false.
     */
    @GET("geolocation")
    suspend fun getLastLocation(
        @Query("users") users: String,
        @Query("forceUpdate") forceUpdate: Boolean
    ): LastLocationDto

    /**
     * Uses the same POST place path as addPlace, but with id as the query key instead of groupId.
     */
    @POST("place")
    suspend fun updatePlace(@Query("id") id: Long, @Body place: PlaceDto): AddOrUpdatePlaceDto

    /**
     * includeUsers has no default, so every caller must pass it explicitly, and it is always sent.
     */
    @GET("group")
    suspend fun getGroups(@Query("includeUsers") includeUsers: Boolean): GroupsDto
}
