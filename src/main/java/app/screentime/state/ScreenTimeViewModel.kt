/*
 * Drives the screen-time screen through two flows: a state flow that holds one ScreenTimeState to
 * render, and a shared flow of ScreenTimeEvent signals pushed by the emit methods. loadUsage is
 * the main path. It sets Loading, fetches the member and that member's grouped usage for a time
 * range, then publishes Content, or Error if the member is missing. If either fetch fails, the
 * error callback publishes Error. The two runOperation methods report through a liveData instead:
 * one writes usage settings and one fetches an app icon.
 */
package app.screentime.state

import bd.FlowUtils
import resources.ResourceManager
import app.viewmodel.BaseViewModel
import app.extensions.TimeUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import repository.GroupRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import ru.brivarix.safety.family.settings.screentime.user.ui.ScreenTimeFragment.Granularity as GroupingMode
import errors.ErrorData
import vd.ErrorHandler

class ScreenTimeViewModel(
    private val familyRepository: GroupRepository,
    private val appUsageInfoRepository: AppUsageRepository,
    private val resourceManager: ResourceManager,
    errorHandler: ErrorHandler
) :
    BaseViewModel(errorHandler) {

    /**
     * Backs the public events; values reach it through FlowUtils.emitEvent rather than a direct
     * emit.
     */
    private val eventFlow = FlowUtils.createSharedFlow<ScreenTimeEvent>()
    /**
     * Starts as Loading, so collectors get Loading before any load completes.
     */
    private val stateFlow = MutableStateFlow<ScreenTimeState>(ScreenTimeState.Loading)

    // Turns a failure while loading into the error state.
    private val eventCollector: suspend (ErrorData) -> Unit = {
        stateFlow.emit(ScreenTimeState.Error(it))
    }

    /**
     * Read-only views, so outside code can only observe; changes go through the emit and load
     * methods.
     */
    val events = eventFlow.asSharedFlow()
    val state = stateFlow.asStateFlow()
    /**
     * Sets Empty without fetching anything; a later loadUsage replaces it with Loading.
     */
    fun emitEmptyState() = safeLaunch {
        stateFlow.emit(ScreenTimeState.Empty)
    }

    fun emitUpdate() = safeLaunch {
        FlowUtils.emitEvent(eventFlow, ScreenTimeEvent.Update)
    }

    /**
     * Writes the usage settings (active flag and an optional time limit, passed on even when
     * null), then posts done with no value.
     */
    fun getUsageLiveData(usageActive: Boolean, timeLimit: Long?) =
        runOperation<Unit> {
            appUsageInfoRepository.updateAppUsageSettings(usageActive, timeLimit)
            postDone(liveData)
        }

    /**
     * Posts the icon fetched for the package as a success, even when the result is null.
     */
    fun getPackageUsageLiveData(packageName: String) = runOperation<String?> {
        postSuccess(
            liveData,
            appUsageInfoRepository.fetchAppIcon(packageName)
        )
    }

    fun emitClear() = safeLaunch {
        FlowUtils.emitEvent(eventFlow, ScreenTimeEvent.Clear)
    }

    /**
     * Reload, Refresh and Load are separate signals; this class only emits them and never reacts
     * to any of them itself.
     */
    fun emitReload() = safeLaunch {
        FlowUtils.emitEvent(eventFlow, ScreenTimeEvent.Reload)
    }

    fun emitRefresh() = safeLaunch {
        FlowUtils.emitEvent(eventFlow, ScreenTimeEvent.Refresh)
    }

    fun emitLoad() = safeLaunch {
        FlowUtils.emitEvent(eventFlow, ScreenTimeEvent.Load)
    }

    /**
     * Both bounds go through TimeUtils.toTimestamp, and grouping.label is passed as the grouping
     * period.
     */
    fun loadUsage(
        userId: Long,
        startTimeStamp: Long,
        endTimeStamp: Long,
        grouping: GroupingMode
    ) = safeLaunch(eventCollector) {
        stateFlow.emit(ScreenTimeState.Loading)
        // The member and the usage are fetched one after the other, so the usage request still
        // runs when the member turns out to be null.
        val user = familyRepository.getMember(userId)
        val userScreenTime = appUsageInfoRepository.fetchUserScreenTime(
            userId = userId,
            dateFrom = TimeUtils.toTimestamp(startTimeStamp),
            dateTo = TimeUtils.toTimestamp(endTimeStamp),
            groupingPeriod = grouping.label
        )
        // A missing member yields an Error built from a plain exception, and the fetched usage is
        // dropped.
        if (user == null) {
            stateFlow.emit(
                ScreenTimeState.Error(
                    ErrorData.Unknown(
                        Exception("User is Null"),
                        resourceManager
                    )
                )
            )
        } else {
            // Keeps the requested grouping beside the data, so the state records how the usage was
            // bucketed.
            stateFlow.emit(
                ScreenTimeState.Content(
                    userData = user,
                    userScreenTime = userScreenTime,
                    groupingInterval = grouping
                )
            )
        }
    }
}
