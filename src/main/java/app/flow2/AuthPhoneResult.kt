package app.flow2

import ru.brivarix.safety.network.dto.auth.phone.AuthPhoneDto

/**
 * A started phone sign-in: how many digits the SMS code has and the token the code is confirmed
 * with.
 */
data class AuthPhoneResult(
    val codeLength: Int,
    val authPhoneToken: String
) {
    companion object {
        /** Takes the code length and the confirmation token from the server's reply. */
        fun fromDto(dto: AuthPhoneDto) = AuthPhoneResult(
            codeLength = dto.codeLength,
            authPhoneToken = dto.confirmationToken
        )
    }
}
