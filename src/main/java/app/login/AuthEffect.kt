/*
 * Defines the one-shot actions the login flow emits: open the SMS code screen, start or finish an
 * in-app update, or show an error toast.
 */
package app.login

import app.viewmodel.Action
import errors.ErrorData
import com.google.android.play.core.appupdate.AppUpdateInfo

sealed interface AuthEffect : Action {

    /**
     * Carries what the SMS code screen needs: the phone number as a Long, the expected code
     * length, and the token from the phone step.
     */
    data class OpenSmsCodeScreen(
        val phone: Long,
        val codeLength: Int,
        val authPhoneToken: String
    ) : AuthEffect

    data object FinishUpdate: AuthEffect

    data class StartUpdateFlow(
        val appUpdateInfo: AppUpdateInfo,
        val updateType: Int
    ) : AuthEffect

    data class ShowToast(val error: ErrorData) : AuthEffect
}
