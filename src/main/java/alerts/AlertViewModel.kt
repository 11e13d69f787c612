/*
 * Turns repository, preference and system-notification data into LiveData view states for a
 * notification screen. Each public method runs its work inside runOperation from the base class
 * and posts its result with postSuccess. markNotificationsSeen stores the current time, and
 * checkNotificationPolicy later reads that time to decide whether to prompt about notification
 * policy access. handlePush sends read feedback for an incoming push and then fetches or builds
 * the Notification2 to show. loadLocationName turns a coordinate into a label, using group places
 * first and the geocoder otherwise.
 */
package alerts

import android.app.NotificationManager
import app.viewstate.ViewState
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.error.ErrorHandler
import app.family.location.AddressResolver
import app.location.tracking.PeriodicAuthRefresher
import app.notification.Notification2
import events.PushData
import notification.NotificationStatus
import app.preferences.UserPreferences
import app.viewmodel.BaseViewModel
import family.alerts2.AlertsInteractor
import repository.GroupRepository
import family.places.PlaceRepository
import feedback.FeedbackSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.network.dto.alert.MessageStatus
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds logic for preparing a notification to display on Notification screen
 */
class AlertViewModel(
    private val alertRepository: AlertsInteractor,
    private val feedBackUseCase: FeedbackSender,
    private val familyRepository: GroupRepository,
    private val usersInfoUpdater: PeriodicAuthRefresher,
    private val geocoder: AddressResolver,
    private val placesRepository: PlaceRepository,
    private val notificationManager: NotificationManager,
    private val appLocalStorage: UserPreferences,
    private val config: FamilyConfigStore,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    // Prefers the name of a group place containing the point, otherwise asks the geocoder.
    private suspend fun resolveLocationName(lat: Double, lon: Double): String? {
        // Runs in viewModelScope and is awaited at once, so the caller suspends until a name is
        // found. If loading places throws, the error becomes null and the geocoder is still tried.
        return viewModelScope.async {
            val fallback = (try {
                // A missing group id also yields null, so the lookup falls through to the
                // geocoder.
                familyRepository.groupId?.let { placesRepository.loadPlaces(it, false) }
            } catch (e: Exception) {
                null
            })?.let { with(GroupPlace) { it.findContaining(lat, lon) }?.run { "$name • $address" } }
                ?: geocoder.getAddressName(lat, lon)
            fallback
        }.await()
    }

    /**
     * Gives true only when a current user exists and its app usage status is Send. A missing user
     * gives false.
     */
    fun loadUsageStatus() : LiveData<ViewState<Boolean>> = runOperation {
        postSuccess(liveData, familyRepository.getCurrentUser()?.appUsageStatus == AppUsageStatus.Send)
    }

    fun markNotificationsSeen() {
        appLocalStorage.setTimestamp(System.currentTimeMillis())
    }

    fun checkNotificationPolicy(): LiveData<ViewState<Boolean>> = runOperation {
        val lastSeenNotificationTime = appLocalStorage.getTimestamp()

        // With a stored time, all three must hold: the screen was last seen more than a day ago
        // (86,400,000 ms), policy access is not granted, and the group is premium. For example,
        // last seen 25 hours ago with no access in a premium group gives true. At 23 hours it
        // gives false.
        val result: Boolean = (lastSeenNotificationTime <
                System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
                && !notificationManager.isNotificationPolicyAccessGranted
                && familyRepository.getGroup()?.isPremium == true)

        // A zero timestamp counts as never seen. In that case the one-day wait is skipped, and
        // only policy access and premium status decide.
        val data: Boolean = if (lastSeenNotificationTime != 0L) {
            result
        } else {
            when {
                notificationManager.isNotificationPolicyAccessGranted -> false
                else -> familyRepository.getGroup()?.isPremium == true
            }
        }
        postSuccess(liveData, data)
    }

    fun refreshUsersInfo(): LiveData<ViewState<Unit>> = runOperation {
        // Unit is posted only after the refresher call returns, so observers learn only of
        // completion.
        usersInfoUpdater.refreshIfAwaiting()
        postSuccess(liveData, Unit)
    }

    /**
     * Runs on Dispatchers.Default.
     */
    fun handlePush(pushData: PushData): LiveData<ViewState<Notification2>> = runOperation(context = Dispatchers.Default) {
        pushData.push.let { push ->
            if (push.type.lowercase(Locale.getDefault()) != "push" && push.notificationId?.toLongOrNull() != null) {
                val status = NotificationStatus.READ
                feedBackUseCase.sendFeedback(push.notificationId!!.toLong(), status)
                postSuccess(liveData, alertRepository.fetchNotifications(push.notificationId!!.toLong())!!)
            } else {
                // Otherwise messageId must parse as a Long. If it does not, nothing is posted.
                push.messageId.toLongOrNull()?.let { messageId ->
                    val status = NotificationStatus.READ
                    // Batch feedback is keyed by messageId, not notificationId.
                    feedBackUseCase.sendFeedbackBatch(messageId, status)
                    val header = push.title
                    // A missing body becomes an empty description.
                    val messageBody = push.msg ?: ""
                    // This match is case-sensitive, unlike the check above. The two branches
                    // differ only in type, which carries the type label.
                    val data = when (push.type) {
                        "CommunityInvite" -> Notification2(
                            id = messageId,
                            title = header,
                            messageDescription = messageBody,
                            type = "CommunityInvite",
                            priority = 1,
                            date = null,
                            status = MessageStatus.READ,
                            sourceUserLocation = null,
                            imagePushUrl = push.image,
                            webPushUrl = push.url
                        )
                        else -> Notification2(
                            id = messageId,
                            title = header,
                            messageDescription = messageBody,
                            type = "push",
                            priority = 1,
                            date = null,
                            status = MessageStatus.READ,
                            sourceUserLocation = null,
                            imagePushUrl = push.image,
                            webPushUrl = push.url
                        )
                    }
                    // The built notification is always marked READ with priority 1 and has no date
                    // or source location.
                    postSuccess(liveData, data)
                }
            }
        }
    }

    /**
     * Posts null when neither a group place nor the geocoder yields a name.
     */
    fun loadLocationName(lat: Double, lon: Double): LiveData<ViewState<String?>> = runOperation {
        val data = resolveLocationName(lat, lon)
        postSuccess(liveData, data)
    }
}
