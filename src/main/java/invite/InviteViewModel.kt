package invite

import android.Manifest.permission.CAMERA
import app.error.ErrorData
import app.error.ErrorHandler
import repository.GroupRepository
import app.family.model.InviteResult
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import app.viewmodel.BaseViewModel
import camera.CameraState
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

    sealed class InviteState {
        object Cancelled : InviteState()
        class InviteResultShown(val inviteResult: InviteResult) : InviteState()
        class CodeSubmitted(val code: String, private val familyId: Long?) : InviteState()
        class CodeInput(val code: String) : InviteState()
        object Dismissed : InviteState()
        object ManualEntryOpened : InviteState()
        class ErrorShown(val error: ErrorData) : InviteState()
    }

    /**
     * Null until bindFamilyId is called; it is passed to refreshFamilyGroup unchanged.
     */
    private var familyId: Long? = null
    private val _events: MutableSharedFlow<InviteState> = createEventFlow()
    /**
     * Starts as Ready, so the camera screen is usable before any permission check runs.
     */
    private val _state = MutableStateFlow<CameraState>(CameraState.Ready)

    // Both report failures as an error event.
    private val onError: suspend (ErrorData) -> Unit = { _events.sendEvent(InviteState.ErrorShown(it)) }
    private val onActionError: suspend (ErrorData) -> Unit = { _events.sendEvent(InviteState.ErrorShown(it)) }

    val events: SharedFlow<InviteState> = _events.asSharedFlow()
    val state: StateFlow<CameraState> = _state.asStateFlow()

    fun startScanning(): Job = launchSafely(onError) {
        _state.emit(CameraState.Ready)
    }

    fun dismissInvite(): Job = launchSafely(onActionError) {
        _events.sendEvent(InviteState.Dismissed)
    }

    fun showPermissionDenied(): Job = launchSafely(onError) {
        _state.emit(CameraState.PermissionDenied)
    }

    fun cancelInvite(): Job = launchSafely(onActionError) {
        _events.sendEvent(InviteState.Cancelled)
    }

    fun openManualEntry(): Job = launchSafely(onActionError) {
        _events.sendEvent(InviteState.ManualEntryOpened)
    }

    fun onCodeScanned(code: String): Job = launchSafely(onError) {
        joinFamily(code)
    }

    fun requestCameraPermission() {
        permissionsProvider.request(CAMERA) { _, granted ->
            when (granted) {
                // A granted permission both restarts scanning and emits ManualEntryOpened, as two
                // separate jobs.
                true -> startScanning().also { openManualEntry() }
                false -> showPermissionDenied()
            }
        }
    }


    /**
     * Any status other than Granted, not only an explicit denial, shows the denied camera state.
     */
    fun checkCameraPermission(): Job = launchSafely(onActionError) {
        when (permissionsProvider.checkPermission(CAMERA)) {
            is PermissionStatus.Granted -> startScanning().also { openManualEntry() }
            else -> showPermissionDenied()
        }
    }

    fun joinFamily(code: String): Job = launchSafely(onActionError) {
        if (isDeepLink(code)) launchInvite(code) else {
            val uid = familyRepository.lastSyncTime
            val group = useCase.refreshFamilyGroup(code, familyId)
            _events.sendEvent(InviteState.InviteResultShown(InviteResult(uid, group)))
        }
    }

    fun bindFamilyId(familyId: Long?) {
        this.familyId = familyId
    }

    private fun isDeepLink(code: String) = code.startsWith("https://")
    private suspend fun launchInvite(code: String) {
        _events.sendEvent(InviteState.CodeInput(code))
    }
}
