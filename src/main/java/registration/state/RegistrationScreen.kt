/*
 * Navigation events from registration, carrying data for the SMS-code step.
 */
package registration.state

internal sealed class RegistrationScreen {

    data class OpenSmsCodeScreen(
        val phone: Long,
        val codeLength: Int,
        val authPhoneToken: String
    ): RegistrationScreen()
}
