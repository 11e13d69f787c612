package auth

import app.flow2.FlowStep

/**
 * Screen states of authorization. Idle means no request yet.
 */
sealed class AuthState {
    object Idle : AuthState()

    data class OpenSmsCodeScreen(
        val phone: Long,
        val codeLength: Int,
        val authPhoneToken: String
    ) : AuthState()

    data class AuthSuccess(
        val registrationResult: FlowStep,
        val isAppUsageLaunched: Boolean,
        val userId: String
    ) : AuthState()
}
