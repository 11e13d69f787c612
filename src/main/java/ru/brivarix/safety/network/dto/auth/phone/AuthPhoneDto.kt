/*
 * Carries a confirmation token together with the number of characters the expected code has.
 */
package ru.brivarix.safety.network.dto.auth.phone

data class AuthPhoneDto(
    val confirmationToken: String,
    val codeLength: Int,
)
