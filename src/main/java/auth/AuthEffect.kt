/*
 * Sealed set of authentication effects: an Empty object, or data classes carrying ErrorData with
 * an AuthErrorCase or operation id, or a MobileIdResult.
 */
package auth

import app.errors.ErrorData
import app.models.MobileIdResult

sealed class AuthEffect {
    object Empty : AuthEffect()

    data class ErrorEffect(
        val errorData: ErrorData,
        val case: AuthErrorCase
    ) : AuthEffect()

    data class MobileIdError(
        val errorData: ErrorData,
        val operationId: String
    ) : AuthEffect()

    data class EnterOtp(
        val errorData: ErrorData,
        val operationId: String
    ) : AuthEffect()

    data class MobileIdTimer(
        val mobileIdResult: MobileIdResult
    ) : AuthEffect()
}
