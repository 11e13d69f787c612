/*
 * Registration screen states: loading, loaded content with the phone prompt and two mobile ID
 * flags, or an error tagged by its case.
 */
package registration.state

import errors.ErrorData

internal sealed class RegistrationState {

    object Loading: RegistrationState()

    data class Content(
        val enterPhoneDescription: String,
        val mobileIdCombined: Boolean,
        val mobileIdEnabled: Boolean
    ): RegistrationState()

    data class Error(
        val errorData: ErrorData,
        val case: ErrorCase
    ): RegistrationState()
}
