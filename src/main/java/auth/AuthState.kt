/*
 * Sealed authentication states: Idle, an SMS-code screen with phone, code length and token, or
 * Success.
 */
package auth

import app.flow2.FlowStep

sealed class AuthState {
    object Idle : AuthState()

    data class SmsCodeScreen(
        val phone: Long,
        val codeLength: Int,
        val authPhoneToken: String
    ) : AuthState()

    data class Success(
        val registrationResult: FlowStep,
        val appUsageLaunched: Boolean,
        val userId: String
    ) : AuthState()
}
