package app.auth.state

import app.error.ErrorData

sealed class AuthUiState {

    object Loading : AuthUiState()

    data class Error(val errorData: ErrorData, val case: ErrorCase) : AuthUiState()

    /**
     * The token from the phone request must be sent back together with the entered code.
     */
    data class Content(val codeLength: Int, val authPhoneToken: String)
        : AuthUiState()
}
