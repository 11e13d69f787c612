/*
 * Drives a profile-setup screen: state holds a ContentState that starts as Loading, and events
 * carries one-shot AccessState results. refreshAccess asks the config store to update limits, then
 * publishes Content with either the device name or an empty prefill. updateProfile sets Loading,
 * saves the name and avatar through the repository, copies a non-null name into the auth store,
 * then emits Granted or Denied depending on saveSettings and the deep-link flag.
 */
package safety.family.feature

import android.graphics.Bitmap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.profile.data.ProfileRepository
import bd.emitEvent
import bd.mutableEventFlow
import auth.AuthStore
import app.viewmodel.BaseViewModel
import info.AppInfo
import utils.Empty
import vd.ErrorData
import vd.ErrorHandler
import app.permission.manager.PermissionsProvider
import deeplink2.DeepLinkHandler

class SafetyViewModel(
    private val profileRepository: ProfileRepository,
    private val permissionsProvider: PermissionsProvider,
    private val authStore: AuthStore,
    private val firebaseRemoteConfig: FamilyConfigStore,
    private val deeplinkHandler: DeepLinkHandler,
    private val appInfo: AppInfo,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    private val mutableState = MutableStateFlow<ContentState>(ContentState.Loading)
    val state = mutableState.asStateFlow()

    private val mutableEvents = mutableEventFlow<AccessState>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Given to safeLaunch only by updateProfile; when invoked it replaces the screen state with
     * Error carrying the ErrorData.
     */
    private val errorCollector: suspend (ErrorData) -> Unit = { errorData: ErrorData ->
        mutableState.emit(ContentState.Error(errorData))
    }

    fun updateProfile(name: String?, avatar: Bitmap?) = safeLaunch(errorCollector) {
        mutableState.emit(ContentState.Loading)
        profileRepository.editProfile(name, avatar)
        if (name != null) {
            authStore.name = name
        }

        val limitsSaved = firebaseRemoteConfig.saveSettings()
        // Granted needs both a successful save and no received deep link; for example, saved=true
        // with a deep link already received gives Denied.
        if (limitsSaved && deeplinkHandler.wasDeepLinkReceived.not()) {
            mutableEvents.emitEvent(AccessState.Granted)
        } else {
            mutableEvents.emitEvent(AccessState.Denied)
        }
    }

    fun refreshAccess() = safeLaunch {
        val limitsSaved = firebaseRemoteConfig.updateLimits()
        if (limitsSaved) {
            // The device name serves as the name prefill
            mutableState.emit(ContentState.Content(appInfo.device.deviceName))
        } else {
            // A false result from updateLimits still yields Content, just with an empty name
            // prefill.
            mutableState.emit(ContentState.Content(String.Empty))
        }
    }
}
