/*
 * Result event of a confirmed login, naming the next flow step and user.
 */
package app.auth.state

import app.flow2.FlowStep

sealed class AuthResult {
    data class AuthSuccess(
        val registrationResult: FlowStep,
        val isAppUsageLaunched: Boolean,
        val userId: String,
    ) : AuthResult()
}
