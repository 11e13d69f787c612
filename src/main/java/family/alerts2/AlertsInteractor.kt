/*
 * Sends alert requests through the family API and fetches notifications, mapping them against the
 * current user ID and the configured API URL. Each call switches to Dispatchers.Default and uses
 * the API instance taken from the provider's delegate. Each send builds a fresh random UUID as its
 * request ID and returns the requestId from the server's response.
 */
package family.alerts2

import app.debug.DevSettings
import app.extensions.toTimestamp
import app.notification.Notification2
import app.notification.mapNotifications
import repository.GroupRepository
import app.permissions.UserLocation
import app.permissions.toGeoDto
import family.places.PlaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import app.api.FamilyApi
import app.api.FamilyApiProvider
import ru.brivarix.safety.family.network.dto.alert.SendLoudSignalRequestDto
import ru.brivarix.safety.family.network.dto.alert.SendSosRequestDto

class AlertsInteractor(
    apiProvider: FamilyApiProvider,
    private val familyRepository: GroupRepository,
    private val placesRepository: PlaceRepository,
    private val devSettings: DevSettings
) {

    private val api: FamilyApi by apiProvider.apiDelegate()

    /**
     * Requests notifications with since as the id and keeps only the first mapped one, so an empty
     * response returns null. That notification's receiverPlaces is always overwritten, and it
     * becomes null when no group is set.
     */
    suspend fun fetchNotifications(since: Long): Notification2? =
        withContext(Dispatchers.Default) {
            api.getNotifications(id = since).mapNotifications(
                familyRepository.currentUserId,
                devSettings.current.getApiUrl()
            ).firstOrNull()?.apply {
                // Places are attached only when the user belongs to a group
                receiverPlaces = familyRepository.groupId?.let { groupId ->
                    placesRepository.loadPlaces(groupId)
                }
            }
        }

    /**
     * Returns the whole mapped list rather than one item, and passes null for the third and fifth
     * arguments.
     */
    suspend fun fetchNotificationsRange(from: Long, to: Long, lastTime: Long): List<Notification2> {
        return withContext(Dispatchers.Default) {
            api.getNotifications(from, to, null, lastTime, null).mapNotifications(
                familyRepository.currentUserId,
                devSettings.current.getApiUrl()
            )
        }
    }

    suspend fun sendLoudSignal(userId: Long): String =
        withContext(Dispatchers.Default) {
            api.sendLoudSignal(
                SendLoudSignalRequestDto(
                    requestId = UUID.randomUUID().toString(),
                    userID = userId
                )
            ).requestId
        }

    /**
     * requestTime is the device clock when the request is built, and groupId comes from the caller
     * rather than from the repository.
     */
    suspend fun sendSos(location: UserLocation, groupId: Long): String =
        withContext(Dispatchers.Default) {
            api.sendSos(
                SendSosRequestDto(
                    requestId = UUID.randomUUID().toString(),
                    groupId = groupId,
                    requestTime = System.currentTimeMillis().toTimestamp(),
                    location = location.toGeoDto()
                )
            ).requestId
        }
}
