/*
 * Carries a confirmation token and its code, with equality, hashing and string form built over
 * both fields.
 */
package ru.brivarix.safety.network.dto.auth.confirm

class AuthConfirmRequestDto(
    private val confirmationToken: String,
    private val code: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthConfirmRequestDto) return false

        if (confirmationToken != other.confirmationToken) return false
        if (code != other.code) return false

        return true
    }

    /**
     * Starts from confirmationToken's hash and then adds code as 31 * h + code hash, which matches
     * the fields equals checks.
     */
    override fun hashCode(): Int {
        var result = confirmationToken.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String =
        "AuthConfirmRequestDto(confirmationToken=$confirmationToken, code=$code)"
}
