/*
 * Drives sign-in by three routes: Mobile ID push, Mobile ID one-time code and SMS code by phone.
 * Screen effects such as timers and errors are held in a StateFlow of AuthEffect, while navigation
 * outcomes go out as AuthState events. Each public method runs in safeLaunch with its own error
 * handler and first resets the state to Empty. observeOperation completes a Mobile ID operation:
 * it stores tokens, loads the profile, starts sync and picks the next FlowStep.
 */
package auth

import app.analytics.AnalyticsTracker
import errors.ErrorData
import errors.ErrorHandler
import events.emitEvent
import events.mutableEventFlow
import repository.GroupRepository
import repository.ProfileRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.location3.LocationTracker
import app.flow2.FlowStep
import app.permission.manager.PermissionsProvider
import phone.toPlusString
import remote.RemoteDataSource
import ru.brivarix.safety.core.operation.error.NoContentException
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import store.AuthStore
import app.sync.UserInfoSync
import usecase.AuthByMobileIdUseCase
import usecase.AuthMobileIdOtpUseCase
import usecase.AuthPhoneUseCase
import app.viewmodel.BaseViewModel
import app.userview.UserData

internal class FamilySetupViewModel(
    private val registrationRepository: RemoteDataSource,
    private val profileRepo: ProfileRepository,
    private val editFamilyRepository: ProfileRepository2,
    private val familyRepository: GroupRepository,
    private val appUsageInfoRepository: AppUsageRepository,
    private val authStore: AuthStore,
    private val tracker: LocationTracker,
    private val permissionsProvider: PermissionsProvider,
    private val usersSyncUseCase: UserInfoSync,
    private val authByMobileIdUseCase: AuthByMobileIdUseCase,
    private val authMobileIdOtpUseCase: AuthMobileIdOtpUseCase,
    private val authPhoneUseCase: AuthPhoneUseCase,
    private val analyticsTracker: AnalyticsTracker,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    /**
     * Starts at Empty. A StateFlow drops a value equal to the current one, so each method sets
     * Empty first; a repeated effect, such as the same error twice, then still reaches collectors.
     */
    private val mutableState: MutableStateFlow<AuthEffect> = MutableStateFlow(AuthEffect.Empty)

    private val state = mutableState.asStateFlow()
    val stateFlow: StateFlow<AuthEffect>
        get() = state

    /**
     * These three handlers differ only in the AuthErrorCase they attach, which lets the screen
     * tell which step failed.
     */
    private val mobileIdErrorHandler: suspend (ErrorData) -> Unit = {
        mutableState.emit(AuthEffect.ErrorEffect(it, AuthErrorCase.AUTH_MOBILE_ID))
    }

    private val phoneErrorHandler: suspend (ErrorData) -> Unit = {
        mutableState.emit(AuthEffect.ErrorEffect(it, AuthErrorCase.AUTH_PHONE))
    }

    private val mobileIdOtpErrorHandler: suspend (ErrorData) -> Unit = {
        mutableState.emit(AuthEffect.ErrorEffect(it, AuthErrorCase.AUTH_MOBILE_ID_OTP))
    }

    private val mutableEvents = mutableEventFlow<AuthState>()

    private val events = mutableEvents.asSharedFlow()
    val eventsFlow: SharedFlow<AuthState>
        get() = events

    // Code 20601 comes either as an error code or as the reason of a NoContentException
    private fun isNoContentError(errorData: ErrorData): Boolean =
        errorData is ErrorData.CodeError && (errorData as? ErrorData.CodeError)?.apiError?.errorCode == 20601 ||
            errorData is ErrorData.NoContentError &&
            ((errorData as ErrorData.NoContentError).throwable as NoContentException).reason == "20601"

    /**
     * A failure with code 20601 (see isNoContentError) becomes EnterOtp, carrying the same
     * operationId that confirmMobileIdOtp later takes with the code. Any other failure becomes
     * MobileIdError.
     */
    fun observeOperation(operationId: String) = safeLaunch({
        if (isNoContentError(it)) {
            mutableState.emit(AuthEffect.EnterOtp(errorHandler.handle(it.throwable), operationId))
        } else {
            mutableState.emit(AuthEffect.MobileIdError(errorHandler.handle(it.throwable), operationId))
        }
    }) {
        mutableState.emit(AuthEffect.Empty)
        // A null result ends the call quietly: the state stays Empty and no event is sent.
        // Otherwise the result's name and description are stored as the access and refresh tokens
        // before the profile, analytics, session and sync calls below run.
        val authResult = registrationRepository.fetchByKey(operationId) ?: return@safeLaunch
        authStore.accessToken = authResult.name
        authStore.refreshToken = authResult.description
        tracker.enable()
        // The result's timestamp serves as the user id for the profile lookup, the analytics
        // identity and the session.
        val profile = profileRepo.getProfile(authResult.timestamp) as UserData
        analyticsTracker.identify(authResult.timestamp.toString(), profile.phone.toPlusString(), profile.name)
        editFamilyRepository.setSessionUserId(authResult.timestamp)
        usersSyncUseCase.startSync()
        // PERMISSIONS is chosen only when the name is set and is not just the phone number. For
        // example, phone 79001234567 with name "79001234567" or "" goes to PROFILE.
        val nextStep = if (profile.name.isNotEmpty() && profile.name != profile.phone.toString()) FlowStep.PERMISSIONS else FlowStep.PROFILE
        mutableEvents.emitEvent(
            AuthState.Success(
                nextStep,
                appUsageInfoRepository.hasLastLoggedTime(),
                familyRepository.currentUserId.toString(),
            ),
        )
    }

    /**
     * On success the use case result is wrapped in MobileIdTimer for the screen. Failures are
     * tagged AUTH_MOBILE_ID.
     */
    fun launchMobileIdAuth(phone: Long) = safeLaunch(mobileIdErrorHandler) {
        mutableState.emit(AuthEffect.Empty)
        val mobileIdResult = authByMobileIdUseCase.execute(phone)
        mutableState.emit(
            AuthEffect.MobileIdTimer(
                mobileIdResult,
            ),
        )
    }

    /**
     * Success sends only the Idle event, and this method itself stores no tokens. Failures are
     * tagged AUTH_MOBILE_ID_OTP.
     */
    fun confirmMobileIdOtp(operationId: String, code: String) = safeLaunch(mobileIdOtpErrorHandler) {
        mutableState.emit(AuthEffect.Empty)
        authMobileIdOtpUseCase.execute(operationId, code)
        mutableEvents.emitEvent(AuthState.Idle)
    }

    /**
     * The SMS code screen event carries the phone, plus the code length and token returned by the
     * use case. Failures are tagged AUTH_PHONE.
     */
    fun authByPhone(phone: Long) = safeLaunch(phoneErrorHandler) {
        mutableState.emit(AuthEffect.Empty)
        val authPhoneResult = authPhoneUseCase.execute(phone)
        mutableEvents.emitEvent(
            AuthState.SmsCodeScreen(
                phone = phone,
                codeLength = authPhoneResult.codeLength,
                authPhoneToken = authPhoneResult.authPhoneToken,
            )
        )
    }
}
