/*
 * Runs a phone-number login screen. Typed input is cleaned into a "+7"-prefixed formatted number,
 * stored in phone, and re-validated into a ScreenState.Content on every change. login() sends the
 * number to AuthPhoneUseCase and moves on to the SMS code screen through an effect. dialogState
 * carries the overlay dialogs: loading, the endpoint selector (only when FeatureToggles is
 * enabled) and the app update prompt. checkAppUpdate stores appUpdateInfo, which onAction later
 * needs, so onAction does nothing until a check has finished.
 */
package app.login

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import usecase.AuthPhoneUseCase
import app.debug.DevSettings
import app.debug.EndpointProvider
import app.environment.ApiEnvironment
import errors.ErrorData
import app.error.ErrorHandler
import app.mapservice.MapServiceUtils
import app.mapui.FeatureToggles
import app.navigation3.ResourceIdsGroupV
import app.phone.BuildVersionChecker
import app.phone.parsePhone
import prompt.PlacesPrompt
import app.resources.ResourceManager
import security.SecurityService
import app.state.RadioButtonCellState
import app.text.TextHolder
import app.viewmodel.BaseViewModel2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.tasks.await
import phone.PhoneNumber
import phone.formatPhone
import timber.log.Timber
import utils.digitsAndPlus
import utils.emptyString
import utils.plusChar
import utils.removeWhitespace

class LoginViewModel(
    private val registrationLocalStorage: TextHolder,
    private val resourceManager: ResourceManager,
    private val devSettings: DevSettings,
    private val standsProvider: EndpointProvider,
    private val logoutProvider: SecurityService,
    private val authPhoneUseCase: AuthPhoneUseCase,
    private val inAppInteractor: PlacesPrompt,
    private val errorHandler: ErrorHandler,
) : BaseViewModel2<ScreenState>(ScreenState.Content()) {

    private var appUpdateInfo: AppUpdateInfo? = null

    private val mutableDialogState = MutableStateFlow<DialogState>(DialogState.None)
    val dialogState: StateFlow<DialogState> = mutableDialogState.asStateFlow()

    /**
     * The field must be declared before the init block so that the first updatePhone call reads an
     * initialised value.
     */
    private var phone = String.emptyString()
        init {
            updatePhone()
        }

        /**
         * Builds the Content state from the current phone. The local error only appears once the
         * text is longer than MIN_LOGIN_LENGTH (3) characters and fails isValidMobile. The error
         * flag follows only the local check, while errorText may carry a message from the server.
         */
        private fun updatePhone(phoneIsBusyMessage: String? = null) {
            viewModelScope.launch {
                val phone = phone
                val showErrorMessage = phone.length > MIN_LOGIN_LENGTH && !isValidMobile(phone)

                // A non-blank message from the server takes precedence over the local validation error
                val phoneNumberErrorMessage = resourceManager.getString(ResourceIdsGroupV.phoneNumberError)
                    .takeIf { showErrorMessage }
                    .let { if (!phoneIsBusyMessage.isNullOrBlank()) phoneIsBusyMessage else it }
                emitState(
                    ScreenState.Content(
                        login = phone,
                        error = showErrorMessage,
                        errorText = phoneNumberErrorMessage.orEmpty(),
                        buttonEnabled = true,
                        currentStand = if (FeatureToggles.isEnabled()) devSettings.current.type else null,
                    )
                )
            }
        }

        /**
         * Whitespace is removed before matching, so "+7 9123456789" is checked as "+79123456789",
         * which matches PHONE_PLUS7_REGEX. Because each pattern allows zero to nine trailing
         * digits, partial numbers such as "+79" also pass.
         */
        private fun isValidMobile(phone: String): Boolean {
            val normalizedPhone = phone.removeWhitespace()
            return normalizedPhone.matches(PHONE_PLUS7_REGEX) ||
                    normalizedPhone.matches(PHONE_7_REGEX) ||
                    normalizedPhone.matches(PHONE_9_REGEX) ||
                    normalizedPhone.matches(PHONE_8_REGEX)
        }

        /**
         * Stricter than isValidMobile: after plus signs are removed, exactly 11 digits are
         * required. A cleaned "79123456789" passes through PHONE_7_REGEX. A 9-prefixed string can
         * never pass, because PHONE_9_REGEX allows at most 10 characters.
         */
        fun isValidPhoneNumber(login: String): Boolean {
            val normalizedPhone = login
                .digitsAndPlus()
                .replace(Char.plusChar().toString(), String.emptyString())

            return TextUtils.isDigitsOnly(normalizedPhone) &&
                    normalizedPhone.length == 11 &&
                    isValidMobile(normalizedPhone)
        }

        /**
         * Errors with code 40012 put the server text inline under the field through updatePhone;
         * any other failure becomes a toast. The dialog is reset first, so the loader never stays
         * on screen after a failure.
         */
        fun login() {
            safeLaunch(
                onFailure = {
                    mutableDialogState.emit(DialogState.None)

                    val errorData = errorHandler.toErrorData(it)
                    Timber.e(errorData.message)

                    if (errorData is ErrorData.CodeError && errorData.detail.errorCode == 40012) {
                        updatePhone(errorData.detail.errorMessage)
                    } else {
                        emitEvent(AuthEffect.ShowToast(errorData))
                    }
                },
                block = {
                    val phone = phone
                    if (!isValidPhoneNumber(phone)) return@safeLaunch

                    val phoneNumber = PhoneNumber(phone.parsePhone())
                    mutableDialogState.emit(DialogState.Loading)
                    val result = authPhoneUseCase.execute(phone = phoneNumber)
                    mutableDialogState.emit(DialogState.None)
                    emitEvent(AuthEffect.OpenSmsCodeScreen(phoneNumber.value, result.codeLength, result.authPhoneToken))
                },
            )
        }

        /**
         * Strips leading country prefixes so the stored value always starts with exactly one "+7".
         * For example, a cleaned "+7912" loses "+7" and keeps "912", while "87912" loses both "8"
         * and "7". The result is capped at 12 characters.
         */
        fun onPhoneChanged(phone: String) {
            val correctPhone = phone
                .digitsAndPlus()
                .replace("^([+]*[7|8])+".toRegex(), String.emptyString())
                .take(12)
                .let {
                    // A single leftover "+", "7" or "8" is dropped, so the field returns to a bare
                    // "+7" prefix.
                    if (it.length == 1 && it[0] in arrayOf(Char.plusChar(), '7', '8')) {
                        return@let String.emptyString()
                    }
                    return@let it
                }

            // Empty input is stored as empty rather than "+7 ", so the field can be cleared
            // completely.
            this.phone = if (phone.isEmpty()) {
                phone
            } else {
                "+7 $correctPhone".formatPhone()
            }

            this@LoginViewModel.updatePhone()
        }

        fun selectProvider(data: RadioButtonCellState) {
            viewModelScope.launch {
                // The cell title must equal an ApiEnvironment name, as built in buildLoginItems.
                // An unknown title is ignored.
                val newEnv = ApiEnvironment.entries.find { it.name == data.title } ?: return@launch

                // Picking the endpoint already in use changes nothing. Switching closes the
                // dialog, saves the new type and then logs out.
                if (newEnv != devSettings.current.type) {
                    mutableDialogState.emit(DialogState.None)
                    devSettings.setType(newEnv)
                    logoutProvider.logout()
                }
            }
        }

        fun showProvidersSelector() {
            viewModelScope.launch {
                if (!FeatureToggles.isEnabled()) return@launch

                mutableDialogState.emit(DialogState.ChooseStandDialog(buildLoginItems()))
            }
        }

        /**
         * The dialog is closed even when there is no appUpdateInfo to act on.
         */
        fun onAction(action: UpdateAction) {
            viewModelScope.launch {
                mutableDialogState.emit(DialogState.None)
                val appUpdateInfo = appUpdateInfo ?: return@launch

                when (action) {
                    UpdateAction.Update -> emitEvent(AuthEffect.StartUpdateFlow(appUpdateInfo, AppUpdateType.FLEXIBLE))
                    UpdateAction.Restart -> emitEvent(AuthEffect.FinishUpdate)
                    else -> Unit
                }
            }
        }

        fun showLoader() {
            viewModelScope.launch {
                mutableDialogState.emit(DialogState.ShowUpdateConfirmDialog(true))
            }
        }

        fun resetState() {
            viewModelScope.launch {
                mutableDialogState.emit(DialogState.None)
            }
        }

        /**
         * Produces one radio cell per configured endpoint and marks the one matching the current
         * environment as checked.
         */
        private fun buildLoginItems() = standsProvider.endpoints.map { (env, url) ->
            RadioButtonCellState(
                title = env.name,
                subtitle = url.getApiUrl(),
                checked = env == devSettings.current.type,
            )
        }

        fun loadFcmToken(context: Context) {
            safeLaunch {
                // On HMS devices, the text already held in registrationLocalStorage is written
                // back. Otherwise the token comes from Firebase.
                val token = if (MapServiceUtils.isHms(context)) {
                    registrationLocalStorage.getText()
                } else {
                    FirebaseMessaging.getInstance().token.await()
                }
                Timber.d("Firebase token received")
                // A null token throws here, so nothing is stored.
                registrationLocalStorage.setText(token!!)
            }
        }

        fun checkAppUpdate(appUpdateManager: AppUpdateManager) {
            safeLaunch(
                onFailure = { Timber.e(it) }
            ) {
                // A disabled config stops the check before the update manager is queried, so
                // appUpdateInfo stays as it was.
                val config = inAppInteractor.loadConfig()
                if (config.isDisabled) return@safeLaunch

                // Stored in the field so that a later onAction(Update) can start the flexible flow
                // with it.
                appUpdateInfo = appUpdateManager.appUpdateInfo.asDeferred().await()
                val appUpdateInfo = appUpdateInfo ?: return@safeLaunch

                when (appUpdateInfo.updateAvailability()) {
                    UpdateAvailability.UNKNOWN -> Unit
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        // An immediate update is used only when the check against
                        // config.immediateUpdateVersion passes and the update manager allows the
                        // IMMEDIATE type. Otherwise a confirm dialog is shown.
                        if (BuildVersionChecker.isOlderThan("1.26", config.immediateUpdateVersion) &&
                            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                        ) {
                            emitEvent(AuthEffect.StartUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE))
                        } else {
                            mutableDialogState.emit(DialogState.ShowUpdateConfirmDialog(false))
                        }
                    }

                    UpdateAvailability.UPDATE_NOT_AVAILABLE -> Unit
                    // An update that is already in progress is resumed as an immediate flow.
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                        emitEvent(AuthEffect.StartUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE))

                    else -> Unit
                }
            }
        }

        companion object {
            private const val MIN_LOGIN_LENGTH = 3

            /**
             * All four patterns require a 9 after the prefix (+7, 7, 8 or none) and allow up to
             * nine further digits.
             */
            private val PHONE_PLUS7_REGEX = "^\\+79\\d{0,9}$".toRegex()
            private val PHONE_7_REGEX = "^79\\d{0,9}$".toRegex()
            private val PHONE_8_REGEX = "^89\\d{0,9}$".toRegex()
            private val PHONE_9_REGEX = "^9\\d{0,9}$".toRegex()
}
}
