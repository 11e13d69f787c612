/*
 * Runs the registration screen: loadContent and authorizePhone each emit Loading, then run
 * suspending calls inside safeLaunch and publish a result. The current status goes out through
 * state, which always holds the latest value, and navigation goes out through events. Each
 * operation has its own error action, so an Error state records which call failed. fetchPushToken
 * runs apart from both and only stores a token in registrationLocalStorage.
 */
package registration.state

import android.content.Context
import app.mapservice.MapServiceUtils
import app.text.TextHolder
import app.viewmodel.BaseViewModel
import com.google.firebase.messaging.FirebaseMessaging
import errors.ErrorData
import errors.ErrorHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.tasks.await
import ru.brivarix.safety.family.config.FamilyConfigStore
import phone.PhoneNumber
import timber.log.Timber
import usecase.AuthPhoneUseCase
import usecases.MobileIdUseCase
import utils.FlowUtils

internal class RegistrationViewModel(
    private val registrationLocalStorage: TextHolder,
    private val config: FamilyConfigStore,
    private val isMobileIdEnabledUseCase: MobileIdUseCase,
    private val authPhoneUseCase: AuthPhoneUseCase,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    private val mutableState = MutableStateFlow<RegistrationState>(RegistrationState.Loading)
    /**
     * Carries navigation requests separately from state, so they don't overwrite the current
     * RegistrationState.
     */
    private val mutableEvents: MutableSharedFlow<RegistrationScreen> =
        FlowUtils.createEventFlow()
    /**
     * Given to safeLaunch by loadContent, it turns ErrorData into an Error tagged LOADING_SCREEN.
     */
    private val loadingAction: suspend (ErrorData) -> Unit = { errorData ->
        mutableState.emit(RegistrationState.Error(errorData, ErrorCase.LOADING_SCREEN))
    }
    /**
     * This is the same for authorizePhone but tagged AUTH_PHONE, so the screen can tell a failed
     * phone request from a failed load.
     */
    private val authPhoneAction: suspend (ErrorData) -> Unit = { errorData ->
        mutableState.emit(RegistrationState.Error(errorData, ErrorCase.AUTH_PHONE))
    }

    val state = mutableState.asStateFlow()
    val events = mutableEvents.asSharedFlow()

    fun fetchPushToken(context: Context) {
        safeLaunch {
            val token = if(MapServiceUtils.isHms(context)) {
                registrationLocalStorage.text
            } else {
                FirebaseMessaging.getInstance().token.await()
            }
            Timber.Forest.d("Firebase token $token")
            registrationLocalStorage.text = token!!
        }
    }

    fun authorizePhone(phone: Long) = safeLaunch(authPhoneAction) {
        mutableState.emit(RegistrationState.Loading)
        // On success, only the event below is sent, and state stays Loading.
        val result = authPhoneUseCase.execute(phone)
        FlowUtils.emitEvent(
            mutableEvents,
            RegistrationScreen.OpenSmsCodeScreen(phone, result.codeLength, result.authPhoneToken)
        )
    }

    fun authorizePhone(phone: PhoneNumber) = authorizePhone(phone.value)

    fun loadContent() = safeLaunch(loadingAction) {
        mutableState.emit(RegistrationState.Loading)
        // The three calls run one after another, and Content is emitted only after every one has
        // returned.
        val enterPhoneDescription = config.resetConfig()
        val mobileIdCombined = config.fetchAlerts()
        val mobileIdEnabled = isMobileIdEnabledUseCase.execute()
        mutableState.emit(
            RegistrationState.Content(enterPhoneDescription, mobileIdCombined, mobileIdEnabled)
        )
    }
}
