/*
 * Drives phone login: requestAuthPhone asks for a one-time code and moves the screen to code
 * entry, then confirmAuthCode exchanges the code for tokens and sets up the session. Screen state
 * goes through a StateFlow that starts at Loading, while the single AuthSuccess result goes out on
 * a separate shared flow. Each public call runs through safeLaunch, and the two login calls each
 * pass it a handler that emits an ErrorState tagged RESEND_OTP or AUTH. confirmAuthCode needs the
 * authPhoneToken that the CodeInput state carries.
 */
package app.auth.state

import app.analytics.AnalyticsTracker
import app.auth.store.AuthStore
import usecase.AuthPhoneUseCase
import app.error.ErrorData
import app.error.ErrorHandler
import repository.GroupRepository
import repository.ProfileRepository2
import app.flow.FlowUtils
import app.flow2.FlowStep
import app.location3.LocationTracker
import app.permission.manager.PermissionsProvider
import app.phone.toPlusString
import app.sync.UserInfoSync
import app.viewmodel.BaseViewModel
import auth.AuthErrorCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import remote.RemoteDataSource
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository

class AuthViewModel (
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
    private val permissionsProvider: PermissionsProvider,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {
    /**
     * Loading stays until a code request or emitCodeInput sets CodeInput.
     */
    private val stateMutable = MutableStateFlow<AuthUiState>(value = AuthUiState.Loading)
    val state: StateFlow<AuthUiState> = stateMutable.asStateFlow()

    /**
     * Carries one AuthSuccess per successful confirmation, apart from the screen state.
     */
    private val eventsMutable = FlowUtils.createFlow<AuthResult>()
    val events = eventsMutable.asSharedFlow()

    /**
     * Error handler for code confirmation, marking the error with AUTH.
     */
    private val errorHandlerAction: suspend (ErrorData) -> Unit = { errorData ->
        stateMutable.emit(AuthUiState.ErrorState(errorData, AuthErrorCase.AUTH))
    }

    /**
     * Error handler for code requests, so a failed send is tagged RESEND_OTP rather than AUTH.
     */
    private val resendOtpAction: suspend (ErrorData) -> Unit = { errorData ->
        stateMutable.emit(AuthUiState.ErrorState(errorData, AuthErrorCase.RESEND_OTP))
    }

    /**
     * Shows Loading, asks the use case to send a code for the phone id, then exposes the code
     * length and the token that confirmAuthCode needs.
     */
    fun requestAuthPhone(phoneId: Long) = safeLaunch(resendOtpAction) {
        stateMutable.emit(AuthUiState.Loading)
        val result = authPhoneUseCase.execute(phoneId)
        stateMutable.emit(AuthUiState.CodeInput(result.codeLength, result.authPhoneToken))
    }

    fun confirmAuthCode(code: String, authPhoneToken: String) = safeLaunch(errorHandlerAction) {
        stateMutable.emit(AuthUiState.Loading)
        val regResult = regRepository.fetchByKeyPair(authPhoneToken, code)
        // Tokens come from the result's name and description fields and are stored before the
        // profile, sync and analytics calls that follow.
        authStore.accessToken = regResult.name
        authStore.refreshToken = regResult.description
        tracker.enable()
        val userInfo = profileRepo.getProfile(regResult.timestamp)
        // The result's timestamp field serves as the user id for the profile lookup, the session
        // and analytics.
        editFamilyRepository.setSessionUserId(regResult.timestamp)
        val type = userInfo.name
        usersSyncUseCase.startSync()
        analyticsTracker.identify(
            userId = regResult.timestamp.toString(),
            ctn = userInfo.phone.toPlusString(),
            userName = userInfo.name,
        )
        // An empty name, or a name equal to the phone number, sends the user to PROFILE first.
        // Otherwise PERMISSIONS is chosen when isPermissionMissing() returns true.
        val userRegType = when {
            // For example, a phone value of 79001234567 and a name "79001234567" match here and
            // lead to PROFILE.
            type.isEmpty() || type == userInfo.phone.value.toString() -> FlowStep.PROFILE
            permissionsProvider.isPermissionMissing() -> FlowStep.PERMISSIONS
            else -> {
                // Only the COMPLETE branch sets this flag; PROFILE and PERMISSIONS leave it
                // untouched.
                authStore.isPostRegistrationComplete = true
                FlowStep.COMPLETE
            }
        }
        // Emitted last, after tokens, sync and analytics are set up; the user id comes from the
        // group repository, not from the login result.
        FlowUtils.emit(
            eventsMutable, AuthResult.AuthSuccess(
                userRegType,
                appUsageInfoRepository.isAppUsageLaunched(),
                familyRepository.currentUserId.toString(),
            )
        )

    }

    /**
     * Sets code entry directly from a given length and token, with no network call.
     */
    fun emitCodeInput(codeLength: Int, authToken: String) = safeLaunch {
        stateMutable.emit(AuthUiState.CodeInput(codeLength, authToken))
    }

}
