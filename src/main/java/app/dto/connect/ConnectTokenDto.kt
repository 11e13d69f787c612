/*
 * Holds a confirmation token with two integer code settings: length and validity.
 */
package app.dto.connect

data class ConnectTokenDto(
    val confirmationToken: String,
    val codeLength: Int,
    val codeValid: Int
)
