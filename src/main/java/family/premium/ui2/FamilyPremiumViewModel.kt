/*
 * Drives a premium subscription screen. initialize reads the alias from saved state, requests a
 * subscription for the current group, and starts a countdown from the returned seconds.
 * createGroup loads the group and repeats that request with the alias stored by initialize. Screen
 * state goes out through state, one-off events through eventFlow, and the countdown as text
 * through timerFlow. Failures go to collectors that choose between an inline message and an event.
 */
package family.premium.ui2

import androidx.lifecycle.SavedStateHandle
import app.family.location.FamilyGroupSync
import app.premium.nav.PremiumCodeFragmentArgs
import app.viewmodel.BaseViewModel
import family.premium.CountdownTimer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import repository.GroupRepository
import ru.brivarix.safety.family.premium.domain.PremiumRepository
import errors.ErrorData
import errors.ErrorHandler

class FamilyPremiumViewModel(
    private val familyRepository: GroupRepository,
    private val premiumRepository: PremiumRepository,
    private val createGroupUseCase: FamilyGroupSync,
    private val timerInteractor: CountdownTimer,
    errorHandler: ErrorHandler,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(errorHandler) {

    private val aliasHolder = PremiumCodeFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * Set by initialize; createGroup returns early while it is still null.
     */
    private var groupAlias: String? = null
    private val uiState = MutableStateFlow<UiMessage>(UiMessage.Processing)
    /**
     * Has no replay or buffer, so emit waits for collectors, and events sent with no collector are
     * lost.
     */
    private val events: MutableSharedFlow<ErrorState> = MutableSharedFlow()

    val state: StateFlow<UiMessage> = uiState.asStateFlow()
    /**
     * Idle becomes Disabled; running seconds become a display string.
     */
    val timerFlow: Flow<TimerState> = timerInteractor.stateFlow
            .map {
                when (it) {
                    CountdownTimer.TimerState.Idle -> {
                        TimerState.Disabled
                    }
                    is CountdownTimer.TimerState.Enabled -> {
                        // Splits total seconds into minutes and the remainder, and pads the
                        // seconds to two digits. For example, 125 becomes 2 and 5, shown as
                        // "2:05".
                        val minutes = it.sec / 60
                        val sec = it.sec - minutes * 60
                        val ret = if (sec < 10) "$minutes:0$sec" else "$minutes:$sec"
                        TimerState.Enabled(ret)
                    }
                }
            }
    val eventFlow: SharedFlow<ErrorState> = events.asSharedFlow()

    /**
     * Failures here show the error inline as ErrorShown instead of sending an event.
     */
    fun initialize() = safeLaunch(onFailure = { errorData ->
        uiState.value = UiMessage.ErrorShown(errorData)
    }) {
        val alias = aliasHolder.alias
        groupAlias = alias

        // Throws if no group id has been loaded yet.
        val groupId = familyRepository.groupId!!
        val seconds = premiumRepository.subscribeBeeline(alias, groupId)
        // Hidden is set only after the request returns, so state stays at its initial Processing
        // while the request runs.
        uiState.value = UiMessage.Hidden
        timerInteractor.countdown(seconds)
    }

    fun redeemCode(code: String) =
        safeLaunch(onFailure = errorHandlerCollector) {
            uiState.value = UiMessage.Processing
            premiumRepository.confirmSubscriptionCode(code = code)
            uiState.value = UiMessage.Hidden
            // Dismissed reaches eventFlow only when the code is confirmed.
            events.emit(ErrorState.Dismissed)
        }

    fun createGroup() =
        safeLaunch(onFailure = retryErrorCollector) {
            val alias = groupAlias ?: return@safeLaunch
            // Loads the group first so a group id can be read, but a still-missing id ends the
            // call without any event.
            createGroupUseCase.ensureGroupLoaded()

            val groupId = familyRepository.groupId ?: return@safeLaunch
            val seconds = premiumRepository.subscribeBeeline(alias, groupId)
            timerInteractor.countdown(seconds)
        }

    fun hideMessage() =
        safeLaunch {
            uiState.value = UiMessage.Hidden
        }

    /**
     * Used only by redeemCode.
     */
    private val errorHandlerCollector: suspend ((ErrorData) -> Unit) = { errorData ->
        // These error codes are shown as an inline message; any other error is passed on as an event
        if (
            (errorData is ErrorData.CodeError) && (errorData.error.errorCode in listOf(40009, 40010, 40007, 40008))
        ) {
            uiState.value = UiMessage.MessageShown(errorData.error.errorMessage)
        } else {
            // Hidden is set first so the Processing state from redeemCode does not stay on screen
            // behind the fatal event.
            uiState.value = UiMessage.Hidden
            events.emit(ErrorState.FatalError(errorData))
        }
    }

    /**
     * Failures of createGroup go out as a retryable error event.
     */
    private val retryErrorCollector: suspend ((ErrorData) -> Unit) = { errorData ->
        events.emit(ErrorState.RetryableError(errorData))
    }
}
