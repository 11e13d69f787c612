package auth

import app.errors.ErrorData
import app.models.MobileIdResult

/**
 * One-shot events for the authorization screen. Empty means there is nothing to show.
 */
sealed class AuthEffect {
    object Empty : AuthEffect()

    data class Error(
        val errorData: ErrorData,
        val case: ErrorCase
    ) : AuthEffect()

    data class TakeResultMobileIdError(
        val errorData: ErrorData,
        val operationId: String
    ) : AuthEffect()

    data class EnterOtp(
        val errorData: ErrorData,
        val operationId: String
    ) : AuthEffect()

    data class Timer(
        val mobileIdResult: MobileIdResult
    ) : AuthEffect()
}
