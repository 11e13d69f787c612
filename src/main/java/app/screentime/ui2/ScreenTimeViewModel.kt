/*
 * Screen-time settings view model that exposes two flows. state starts at RefreshEvent and is
 * replaced by a ToggleEvent once the loadSettings value arrives during init. events is a shared
 * flow of one-shot UI states. Work runs through safeLaunch, and when eventCollector is passed,
 * errors reach events as ErrorState. requestRefresh emits DoneState. logout cancels the
 * usage-sharing worker only if a last logged time exists, then logs out and refreshes the family
 * repository.
 */
package app.screentime.ui2

import android.app.Application
import app.error.ErrorData
import app.error.ErrorHandler
import app.flow.FlowUtils
import logout.LogoutUseCase
import app.viewmodel.BaseViewModel
import family.data.FamilyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.settings.screentime.AppUsageInfoSharingWorker
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository

class ScreenTimeViewModel constructor(
    private val appContext: Application,
    private val logout: LogoutUseCase,
    private val logoutRepository: FamilyRepository,
    private val appFirebaseRemoteConfigRepository: FamilyConfigStore,
    private val appUsageInfoRepository: AppUsageRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    private val sharedEvents = FlowUtils.createSharedFlow<ScreenTimeUiState>()

    val events = sharedEvents.asSharedFlow()


    /**
     * Starting at RefreshEvent gives collectors a value before loadSettings completes.
     */
    private val mutableState: MutableStateFlow<ScreenTimeEvent> =
        MutableStateFlow(ScreenTimeEvent.RefreshEvent)

    val state: StateFlow<ScreenTimeEvent> = mutableState.asStateFlow()

    /**
     * This is launched without eventCollector, so failures here do not become ErrorState events.
     */
    fun logout() = safeLaunch {
        if (appUsageInfoRepository.hasLastLoggedTime()) {
            AppUsageInfoSharingWorker.UsageRepositoryProvider.cancel(appContext)
        }
        logout.execute()
        logoutRepository.refresh()
    }

    // Errors from launched work are forwarded to the UI as error states
    private val eventCollector: suspend (ErrorData) -> Unit = { error: ErrorData ->
        FlowUtils.emit(sharedEvents, ScreenTimeUiState.ErrorState(error))
    }

    init {
        safeLaunch(eventCollector) {
            val enabled = appFirebaseRemoteConfigRepository.loadSettings()
            mutableState.emit(ScreenTimeEvent.ToggleEvent(enabled))
        }
    }

    fun requestRefresh() = safeLaunch(eventCollector) {
        FlowUtils.emit(sharedEvents, ScreenTimeUiState.DoneState)
    }

}
