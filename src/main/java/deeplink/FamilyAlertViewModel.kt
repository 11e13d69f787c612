/*
 * Loads a family group's recent alerts into a state flow for the screen, and sends one-shot
 * deeplink results through a separate shared flow. refreshAlerts runs at construction. It reads
 * the group id, fetches alerts for a time window, groups them by day, and picks an AlertType from
 * the notification settings. refreshNotificationState and emitAlert only send events. Their
 * failures become DeeplinkResult.Error events and never replace the screen state.
 */
package deeplink

import alerts.AlertType
import android.app.NotificationManager
import android.os.Build
import app.extensions.toSeconds
import app.family.location.FamilyLimitChecker
import app.navigation3.ResourceIdsGroupV
import app.notification.Notification2
import app.phone.DateUtils
import app.viewmodel.BaseViewModel
import errors.ErrorData
import errors.ErrorHandler
import family.alerts2.AlertsInteractor
import flows.FlowUtils
import repository.GroupRepository
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.brivarix.safety.family.config.FamilyConfigStore

class FamilyAlertViewModel(
    private val familyRepository: GroupRepository,
    private val alertRepository: AlertsInteractor,
    private val notificationManager: NotificationManager,
    private val availableDaysUseCase: FamilyLimitChecker,
    private val config: FamilyConfigStore,
    errorHandler: ErrorHandler,
    ) : BaseViewModel(errorHandler) {
    private val alertFlow = FlowUtils.createFlow<DeeplinkResult>()
    private val stateFlow: MutableStateFlow<FamilyAlertUiState> = MutableStateFlow(FamilyAlertUiState.Loading)

    /**
     * Used by the event-sending launches, so a failure there reaches observers of alertEvents as
     * an event and leaves the current screen state unchanged.
     */
    private val alertTypeCollector: suspend (ErrorData) -> Unit = {
        FlowUtils.emit(alertFlow, DeeplinkResult.Error(it))
    }

    /**
     * Used by refreshAlerts, so a failure there replaces the screen state with Error.
     */
    private val contentCollector: suspend (ErrorData) -> Unit = {
        stateFlow.emit(FamilyAlertUiState.Error(it))
    }

    val alertEvents = alertFlow.asSharedFlow()

    val state = stateFlow.asStateFlow()



    init {
        // Starts loading at construction, so the state moves off Loading without any call from the
        // UI.
        refreshAlerts()
    }

    fun refreshAlerts() = safeLaunch(contentCollector) {
        // Without a group id no alerts are fetched; the empty button text depends on whether
        // hasOtherMembers succeeds.
        if (familyRepository.groupId == null) {
            val result = familyRepository.hasOtherMembers()
            stateFlow.emit(
                FamilyAlertUiState.EmptyContent(if (result) ResourceIdsGroupV.emptyButtonWithGroup else ResourceIdsGroupV.emptyButtonWithoutGroup)
            )
        } else {
            val now = Date()
            // The window starts at now shifted back by subtractDays, using maxMembers as the day
            // count. With a value of 7, alerts from the last seven days up to now are requested.
            val start = with(DateUtils) { now.subtractDays(availableDaysUseCase.maxMembers) }
            // The non-null assertion relies on the null check in the branch above.
            val alerts = loadAlerts(start, now, familyRepository.groupId!!)
            if (alerts.isNotEmpty()) {
                // The notification status is worked out only when there are alerts to show.
                val notificationType = getNotificationStatus()
                stateFlow.emit(FamilyAlertUiState.Content(notificationType, alerts))
            } else {
                // An empty result falls back to the same empty screen as a missing group id.
                val result = familyRepository.hasOtherMembers()
                stateFlow.emit(
                    FamilyAlertUiState.EmptyContent(if (result) ResourceIdsGroupV.emptyButtonWithGroup else ResourceIdsGroupV.emptyButtonWithoutGroup)
                )
            }
        }
    }

    fun refreshNotificationState() = safeLaunch(alertTypeCollector) {
        // When other members exist the result is Done. Otherwise it is a link resource chosen by
        // config.fetchStatus.
        val isChallenger = familyRepository.hasOtherMembers()
        if (isChallenger) {
            FlowUtils.emit(alertFlow, DeeplinkResult.Done)
        } else {
            if (config.fetchStatus())
                FlowUtils.emit(alertFlow, DeeplinkResult.Link(ResourceIdsGroupV.familyLinkActive))
            else
                FlowUtils.emit(alertFlow, DeeplinkResult.Link(ResourceIdsGroupV.familyLinkInactive))
        }
    }

    fun emitAlert(alertType: AlertType) = safeLaunch(alertTypeCollector) {
        // PUSH sends Pending, CRITICAL_PERMISSION sends Empty, and ADD_TO_FAMILY sends a link
        // chosen by fetchStatus. Any other type, such as NONE, sends nothing.
        when(alertType) {
            AlertType.PUSH -> FlowUtils.emit(alertFlow, DeeplinkResult.Pending)
            AlertType.CRITICAL_PERMISSION -> FlowUtils.emit(alertFlow, DeeplinkResult.Empty)
            AlertType.ADD_TO_FAMILY -> {
                if (config.fetchStatus())
                    FlowUtils.emit(alertFlow, DeeplinkResult.Link(ResourceIdsGroupV.familyLinkActive))
                else
                    FlowUtils.emit(alertFlow, DeeplinkResult.Link(ResourceIdsGroupV.familyLinkInactive))
            }
            else -> {}
        }
    }

    // PUSH while notifications or one of their channels are off, CRITICAL_PERMISSION while policy access is missing
    private suspend fun getNotificationStatus(): AlertType {
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        var pushAllowed = false

        if (areNotificationsEnabled) {
            // Channels exist only from API 26 on. There, a single channel at IMPORTANCE_NONE is
            // enough to count push as blocked. On older versions, notifications being enabled is
            // enough.
            pushAllowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.notificationChannels.firstOrNull {
                    it.importance == NotificationManager.IMPORTANCE_NONE
                } == null
            } else {
                true
            }
        }

        // If notifications are off, the result is PUSH even when policy access is granted. If push
        // is allowed but policy access is missing, the result is CRITICAL_PERMISSION. Only when
        // both pass does member presence decide between NONE and ADD_TO_FAMILY.
        return if (!pushAllowed || !notificationManager.isNotificationPolicyAccessGranted) {
            if (pushAllowed)
                AlertType.CRITICAL_PERMISSION else AlertType.PUSH
        } else {
            if (familyRepository.hasOtherMembers())
                AlertType.NONE else AlertType.ADD_TO_FAMILY
        }
    }

    // Groups the alerts by the start of their day, newest first
    private fun groupByDay(list: List<Notification2>): Map<Date, List<Notification2>> {
        val calendar = Calendar.getInstance()
        val map = mutableMapOf<Date, MutableList<Notification2>>()
        // Null dates sort last when descending. They are then placed in today's bucket.
        list.sortedByDescending { it.date }.forEach {
            val date = it.date ?: Date()
            calendar.time = date
            // A fresh Calendar each time gives every key its own Date. Zeroing the time fields
            // makes the key local midnight, so 14:35 and 09:10 on the same day share one key.
            val calendarNull = Calendar.getInstance()
            calendarNull[Calendar.YEAR] = calendar[Calendar.YEAR]
            calendarNull[Calendar.MONTH] = calendar[Calendar.MONTH]
            calendarNull[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH]
            calendarNull[Calendar.HOUR_OF_DAY] = 0
            calendarNull[Calendar.MINUTE] = 0
            calendarNull[Calendar.SECOND] = 0
            calendarNull[Calendar.MILLISECOND] = 0
            // mutableMapOf keeps insertion order, so days stay newest first and so do the alerts
            // within each day.
            map.getOrPut(calendarNull.time) { mutableListOf() }.add(it)
        }

        return map
    }

    private suspend fun loadAlerts(start: Date, end: Date, groupId: Long): Map<Date, List<Notification2>> {
        // Date.time is in milliseconds and is converted with toSeconds before the fetch.
        val list = alertRepository.fetchNotificationsRange(
            start.time.toSeconds(),
            end.time.toSeconds(),
            groupId
        )
        // An empty fetch gives an empty map, which refreshAlerts treats as empty content.
        return if (list.isEmpty()) emptyMap() else groupByDay(list)
    }
}
