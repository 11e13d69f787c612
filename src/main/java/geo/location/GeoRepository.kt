package geo.location

import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.api.GeoApi
import app.api.UrlApiProvider
import app.extensions.TimeUtils
import app.extensions.toMillis
import app.location.LocationDto
import app.location.toGeoDto
import app.models.GeoHistory
import app.permissions.UserLocation
import app.permissions.toUserLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import report.PlaceInfoReport
import report.RoutesReport
import ru.brivarix.safety.family.network.dto.digest.PeriodEnum
import ru.brivarix.safety.family.network.dto.geo.address.GeoAddressDto
import ru.brivarix.safety.family.network.dto.geo.send.SendGeoRequestDto
import ru.brivarix.safety.family.network.dto.user.profile.SendStatusDto
import ru.brivarix.safety.network.dto.location.GeoDto.Companion.toGeoPoint

/**
 * Locations on the server: the device's own fixes and status going up, the members' last
 * locations, history and route reports coming down (FamilyApi), and address lookups through the
 * geocoding service (GeoApi).
 */
class GeoRepository(
    familyApiProvider: FamilyApiProvider,
    urlApiProvider: UrlApiProvider
) {
    private val api: FamilyApi by familyApiProvider.apiDelegate()

    private val geoApi: GeoApi by urlApiProvider.apiDelegate()

    /**
     * The address at [lat], [lon] as "street house" (GET geo/reverse), or null when the service
     * knows no street there.
     */
    suspend fun getAddressText(lat: Double, lon: Double): String? = withContext(Dispatchers.Default) {
        val address = geoApi.reverse(lat, lon, FORMAT).address ?: return@withContext null
        listOfNotNull(address.road, address.houseNumber)
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .ifEmpty { null }
    }

    /** The first place the geocoding service finds for [query] (GET geo/search), or null. */
    suspend fun getLastGeo(query: String): GeoAddressDto? = withContext(Dispatchers.Default) {
        geoApi.search(query, FORMAT).firstOrNull()
    }

    /**
     * The points [userId] was seen at between [start] and [end] (GET geolocation/history). A null
     * user asks for the signed-in user.
     */
    suspend fun getGeoHistory(userId: Long?, start: Long, end: Long, groupId: Long?): List<GeoHistory>? =
        withContext(Dispatchers.Default) {
            api.getGeoHistory(userId, start, end, groupId, null).locations.map { it.toGeoPoint() }
        }

    /**
     * The distance, steps and main place of [userId] over [period] up to [currentTime] in
     * milliseconds (GET user/report/routes, in the server's seconds); its dates and time spent
     * come back in milliseconds.
     */
    suspend fun getUserReport(userId: Long?, currentTime: Long, period: PeriodEnum): RoutesReport? =
        withContext(Dispatchers.Default) {
            val dto = api.getRoutesReport(userId, TimeUtils.toTimestamp(currentTime), period.period)
            RoutesReport(
                distance = dto.getFormattedDistance(dto.distance),
                period = period,
                lastGeoDate = dto.lastGeoDate.toMillis(),
                distanceDif = dto.distanceDif,
                formattedDistanceDiff = dto.getFormattedDistance(dto.distanceDif),
                steps = dto.steps.toInt(),
                lastStepsDate = dto.lastStepsDate.toMillis(),
                placeReport = dto.placeReport?.let {
                    PlaceInfoReport(it.name, dto.getPresetCategory(), it.address, it.timeSpent.toMillis())
                }
            )
        }

    /**
     * The last known location of each of [userIds] that has one, by user id (GET geolocation).
     * [forceUpdate] asks the members' devices for a fresh fix as well.
     */
    suspend fun getLastLocations(userIds: List<Long>, forceUpdate: Boolean): Map<Long, UserLocation> =
        withContext(Dispatchers.Default) {
            api.getLastLocation(userIds.joinToString(SEPARATOR), forceUpdate).users
                .mapNotNull { user -> user.location?.toUserLocation(user.id)?.let { user.id to it } }
                .toMap()
        }

    /** Asks the devices of [userIds] to send a fresh location now (POST geolocation/forceUpdate). */
    suspend fun sendUserIds(userIds: List<Long>) {
        api.forceUpdateGeo(userIds.joinToString(SEPARATOR))
    }

    /** Sends the cached fixes of this device (POST geolocation); returns the request id. */
    suspend fun sendGeoPoints(locations: List<LocationDto>): String = withContext(Dispatchers.Default) {
        api.sendGeo(
            SendGeoRequestDto(
                locations = locations.map { it.toGeoDto() },
                // Sent in the server's seconds, as each location's own time is
                time = TimeUtils.toTimestamp(System.currentTimeMillis())
            )
        ).requestId
    }

    /** Sends this device's battery, visibility and permission status (POST user/status). */
    suspend fun sendStatus(status: SendStatusDto) {
        api.sendStatus(status)
    }

    private companion object {
        /** Response format the geocoding service is asked for. */
        const val FORMAT = "json"

        /** Separator of the user ids in a users query. */
        const val SEPARATOR = ","
    }
}
