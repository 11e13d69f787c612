/*
 * Drives a phone sign-in code-entry screen. Screen content goes out through emitState as
 * CodeEntryContent, while loading and error dialogs go through dialogState. Each public call
 * changes some of the mutable fields (entered code, error text, resend-timer flag, code length and
 * auth token), and sendAuthRequest rebuilds the content from those fields. Once the code reaches
 * codeLength, verifyEnteredCode exchanges it for tokens, loads the profile, starts sync and
 * tracking, and emits a navigation event. Failures go to handleError, which shows some API errors
 * inline and the rest as a dialog.
 */
package app.family.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import auth.AuthStore
import phone.PhoneNumber
import app.viewmodel.BaseViewModel2
import app.sync.UserInfoSync
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.location3.LocationTracker
import app.phone.toPlusString
import utils.empty
import repository.ProfileRepository2
import repository.GroupRepository
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import errors.ErrorData
import vd.ErrorHandler
import remote.RemoteDataSource
import xj.AuthArgs
import usecase.AuthPhoneUseCase

class PhoneAuthViewModel(
    private val regRepository: RemoteDataSource,
    private val appUsageInfoRepository: AppUsageRepository,
    private val profileRepo: ProfileRepository,
    private val familyRepository: GroupRepository,
    private val editFamilyRepository: ProfileRepository2,
    private val tracker: LocationTracker,
    private val usersSyncUseCase: UserInfoSync,
    private val authPhoneUseCase: AuthPhoneUseCase,
    private val analyticsTracker: AnalyticsTracker,
    private val authStore: AuthStore,
    private val errorHandler: ErrorHandler,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel2<CodeEntryState>(CodeEntryState.CodeEntryLoading) {

    private val _state = MutableStateFlow<DialogState>(DialogState.DialogNone)
    val dialogState = _state.asStateFlow()

    /**
     * codeLength and authPhoneToken start from the saved arguments but are vars because
     * requestPhoneAuth replaces them with the values from a fresh request.
     */
    private var codeLength: Int = AuthArgs.from(savedStateHandle).codeLength
    private var authPhoneToken: String = AuthArgs.from(savedStateHandle).authPhoneToken
    private val phone: Long = AuthArgs.from(savedStateHandle).phone
    private var isWaitingResend: Boolean = true
    private var enteredCode = String.empty()
    private var error = String.empty()

    init {
        viewModelScope.launch {
            sendAuthRequest()
        }
    }

    /**
     * Stores the code first so that both verification and the redraw see it; verification does
     * nothing until the code is complete.
     */
    fun submitCode(code: String) {
        viewModelScope.launch {
            enteredCode = code
            verifyEnteredCode()
            sendAuthRequest()
        }
    }

    /**
     * Only re-runs verification with the current code; requesting a new code happens in restart.
     */
    fun resendCode() {
        viewModelScope.launch {
            verifyEnteredCode()
        }
    }

    /**
     * Requests a new code and resets the entered code, error text and timer flag to their initial
     * values before redrawing.
     */
    fun restart() {
        viewModelScope.launch {
            requestPhoneAuth()
            isWaitingResend = true
            enteredCode = String.empty()
            error = String.empty()
            sendAuthRequest()
        }
    }

    fun disableResend() {
        viewModelScope.launch {
            isWaitingResend = false
            sendAuthRequest()
        }
    }

    fun emitIdleState() {
        viewModelScope.launch {
            _state.emit(DialogState.DialogNone)
        }
    }

    private suspend fun verifyEnteredCode() {
        safeLaunch(onFailure = ::handleError) {
            // With codeLength 4, "123" returns here with no dialog and no request; only a code at
            // least codeLength long is sent.
            if (enteredCode.length < codeLength) return@safeLaunch
            _state.emit(DialogState.DialogLoading)
            val accessToken =
                regRepository.fetchByKeyPair(authPhoneToken, enteredCode)
            // The response's name and description fields are stored as the access and refresh
            // tokens, and timestamp is used as the user id below.
            authStore.accessToken = accessToken.name
            authStore.refreshToken = accessToken.description
            tracker.enable()
            val userInfo = profileRepo.getProfile(accessToken.timestamp)
            editFamilyRepository.setSessionUserId(accessToken.timestamp)
            usersSyncUseCase.startSync()
            analyticsTracker.identify(
                accessToken.timestamp.toString(),
                userInfo.phone.toPlusString(),
                userInfo.name
            )
            _state.emit(DialogState.DialogNone)
            // A profile counts as complete only when the name is non-empty and differs from the
            // phone digits. For example, a name "79001234567" equal to the phone value leads to
            // the edit-profile screen, and in that case isPostRegistrationComplete is not set.
            val nextAction =
                if (userInfo.name.isNotEmpty() && userInfo.name != userInfo.phone.value.toString()) {
                    authStore.isPostRegistrationComplete = true
                    ScreenEvent.OpenMainScreen(
                        appUsageInfoRepository.isAppUsageLaunched(),
                        familyRepository.currentUserId.toString()
                    )
                } else ScreenEvent.OpenEditProfileScreen(
                    appUsageInfoRepository.isAppUsageLaunched(),
                    familyRepository.currentUserId.toString()
                )
            emitEvent(nextAction)
        }
    }

    private suspend fun sendAuthRequest() {
        val displayPhone = PhoneNumber(phone).formatMasked()
        // The button is enabled only at exactly codeLength characters, not when the code is
        // longer.
        val buttonEnabled = enteredCode.length == codeLength
        emitState(
            CodeEntryState.CodeEntryContent(
                code = enteredCode,
                phone = displayPhone,
                codeLength = codeLength,
                timerAvailable = isWaitingResend,
                error = error,
                buttonEnabled = buttonEnabled
            )
        )
    }

    private suspend fun handleError(t: Throwable) {
        // Clears any loading dialog first so that it does not stay over an error.
        _state.emit(DialogState.DialogNone)
        when (val err = errorHandler.handle(t)) {
            is ErrorData.CodeError -> {
                // These codes put the server message into the error field and redraw the screen;
                // every other error becomes an ErrorDialog.
                if (err.apiError.errorCode in retryErrorCodes) {
                    error = err.apiError.errorMessage
                    sendAuthRequest()
                } else {
                    _state.emit(DialogState.ErrorDialog(err))
                }
            }

            else -> {
                _state.emit(DialogState.ErrorDialog(err))
            }
        }
    }

    private fun requestPhoneAuth() {
        safeLaunch(onFailure = ::handleError) {
            _state.emit(DialogState.DialogLoading)
            val res = authPhoneUseCase.execute(PhoneNumber(phone))
            _state.emit(DialogState.DialogNone)
            codeLength = res.codeLength
            authPhoneToken = res.authPhoneToken
        }
    }

    companion object {
        // Errors with these codes are shown inline on the code screen instead of in a dialog
        private val retryErrorCodes = setOf(
            40009,
            40010,
            40007,
            40008,
        )
    }

}
