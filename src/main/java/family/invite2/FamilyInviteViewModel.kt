/*
 * Drives joining a family group by invite code: joinByCode reads the current user id, refreshes
 * the group through FamilyGroupSync with the stored invite id, and emits the pair as a one-shot
 * InviteEvent. Failures are turned into ErrorState values on uiStateFlow by one of two collectors.
 * setInviteId has to run before joining for an id to be sent, otherwise null goes to the refresh
 * call.
 */
package family.invite2

import errors.ErrorData
import app.error.ErrorHandler
import app.family.model.InviteResult
import app.flow.FlowUtils
import app.viewmodel.BaseViewModel
import errors.ErrorState
import fenlevel.FamilyGroupSync
import repository.GroupRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class FamilyInviteViewModel(
    private val useCase: FamilyGroupSync,
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    private val events = MutableSharedFlow<InviteEvent>()
    val eventsFlow: SharedFlow<InviteEvent> = events.asSharedFlow()

    /**
     * Starts at UnknownError, which resetState restores to clear a shown error.
     */
    private val uiState = MutableStateFlow<ErrorState>(ErrorState.UnknownError)
    val uiStateFlow: StateFlow<ErrorState> = uiState.asStateFlow()

    private val resultCollector: suspend (ErrorData) -> Unit = {
        uiState.emit(ErrorState.GeneralError(it))
    }
    /**
     * Unlike resultCollector, this one singles out CodeError so the screen can show a PIN message;
     * any other ErrorData falls through to GeneralError.
     */
    private val errorCollector: suspend (ErrorData) -> Unit = {
        // Server error codes that are shown as an incorrect PIN
        if (it is ErrorData.CodeError && it.serverError.errorCode in setOf(40009, 40010)) {
            uiState.emit(ErrorState.IncorrectPinError(it))
        } else {
            uiState.emit(ErrorState.GeneralError(it))
        }
    }

    private var inviteId: Long? = null

    fun setInviteId(inviteId: Long?) {
        this.inviteId = inviteId
    }

    fun dismiss(): Job = safeLaunch(errorCollector) {
        FlowUtils.emit(events, InviteEvent.Dismissed)
    }

    fun resetState(): Job = safeLaunch(resultCollector) {
        uiState.emit(ErrorState.UnknownError)
    }

    /**
     * The outer launch is handed resultCollector, but the work runs in the inner job started by
     * joinByCode, which is handed errorCollector.
     */
    fun joinByCodeAsync(code: String): Job = safeLaunch(resultCollector) {
        joinByCode(code)
    }

    fun joinByCode(code: String): Job = safeLaunch(errorCollector) {
        // Read before the refresh call and paired with its result in InviteResult.
        val timeOfUpdate = familyRepository.currentUserId
        val model = useCase.refreshFamilyGroup(code, inviteId)
        FlowUtils.emit(events, InviteEvent.InviteResolved(InviteResult(timeOfUpdate, model)))
    }

    sealed class InviteEvent {
        class JoinRequested(val code: String, private val inviteId: Long?) : InviteEvent()
        class InviteResolved(val inviteResult: InviteResult) : InviteEvent()
        object Dismissed : InviteEvent()
    }

}
