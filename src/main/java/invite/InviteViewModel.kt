package invite

import android.Manifest.permission.CAMERA
import app.error.ErrorData
import app.error.ErrorHandler
import repository.GroupRepository
import app.family.model.InviteResult
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import app.viewmodel.BaseViewModel
import common.result.Outcome
import common.flow.createEventFlow
import common.flow.sendEvent
import fenlevel.FamilyGroupSync
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

// Emits invite events and tracks the camera state of the invite screen.
class InviteViewModel(
    private val useCase: FamilyGroupSync,
    private val familyRepository: GroupRepository,
    private val permissionsProvider: PermissionsProvider,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    /**
     * Events the screen reacts to once each; they are separate from the camera Outcome held in
     * state, so InviteState.Idle and Outcome.Idle mean different things.
     */
    sealed class InviteState {
        object Idle : InviteState()
        class InviteResultShown(val inviteResult: InviteResult) : InviteState()
        class CodeSubmitted(val code: String, private val familyId: Long?) : InviteState()
        class CodeInput(val code: String) : InviteState()
        object Dismissed : InviteState()
        object ManualEntryOpened : InviteState()
        class ErrorShown(val error: ErrorData) : InviteState()
    }

    /**
     * Null until setFamilyId is called; it is passed to refreshFamilyGroup unchanged.
     */
    private var familyId: Long? = null
    private val _events: MutableSharedFlow<InviteState> = createEventFlow()
    /**
     * Starts as Active (camera ready), so the camera screen is usable before any permission check runs.
     */
    private val _state = MutableStateFlow<Outcome>(Outcome.Active)

    // Both report failures as an error event.
    private val onError: suspend (ErrorData) -> Unit = { _events.sendEvent(InviteState.ErrorShown(it)) }
    private val onActionError: suspend (ErrorData) -> Unit = { _events.sendEvent(InviteState.ErrorShown(it)) }

    val events: SharedFlow<InviteState> = _events.asSharedFlow()
    val state: StateFlow<Outcome> = _state.asStateFlow()

    fun startScanning(): Job = safeLaunch(onError) {
        _state.emit(Outcome.Active)
    }

    fun dismissInvite(): Job = safeLaunch(onActionError) {
        _events.sendEvent(InviteState.Dismissed)
    }

    fun showPermissionDenied(): Job = safeLaunch(onError) {
        _state.emit(Outcome.Idle)
    }

    fun cancelInvite(): Job = safeLaunch(onActionError) {
        _events.sendEvent(InviteState.Idle)
    }

    fun openManualEntry(): Job = safeLaunch(onActionError) {
        _events.sendEvent(InviteState.ManualEntryOpened)
    }

    fun submitCode(code: String): Job = safeLaunch(onError) {
        joinFamily(code)
    }

    fun requestCameraPermission() {
        permissionsProvider.requestPermission(CAMERA) { _, granted ->
            when (granted) {
                // A granted camera permission both marks the camera active and sends
                // ManualEntryOpened; the two run as separately launched jobs and neither waits for
                // the other.
                true -> startScanning().also { openManualEntry() }
                false -> showPermissionDenied()
            }
        }
    }


    /**
     * Same branching as requestCameraPermission but reads the current status without prompting;
     * any status other than Granted counts as denied.
     */
    fun checkCameraPermission(): Job = safeLaunch(onActionError) {
        when (permissionsProvider.checkPermission(CAMERA)) {
            is PermissionStatus.Granted -> startScanning().also { openManualEntry() }
            else -> showPermissionDenied()
        }
    }

    fun joinFamily(code: String): Job = safeLaunch(onActionError) {
        if (isDeepLink(code)) launchInvite(code) else {
            val uid = familyRepository.currentUserId
            val group = useCase.refreshFamilyGroup(code, familyId)
            _events.sendEvent(InviteState.InviteResultShown(InviteResult(uid, group)))
        }
    }

    fun setFamilyId(familyId: Long?) {
        this.familyId = familyId
    }

    private fun isDeepLink(code: String) = code.startsWith("https://")
    private suspend fun launchInvite(code: String) {
        _events.sendEvent(InviteState.CodeInput(code))
    }
}
