/*
 * Screen states for phone login: loading, an error tagged with its failing step, or code entry.
 */
package app.auth.state

import app.error.ErrorData
import auth.AuthErrorCase

sealed class AuthUiState {

    object Loading : AuthUiState()

    data class ErrorState(val errorData: ErrorData, val errorCase: AuthErrorCase) : AuthUiState()

    data class CodeInput(val codeLength: Int, val authPhoneToken: String)
        : AuthUiState()
}
