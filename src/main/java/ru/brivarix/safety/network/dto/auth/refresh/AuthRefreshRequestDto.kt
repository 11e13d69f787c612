/*
 * Wraps one refresh token as a single-field object.
 */
package ru.brivarix.safety.network.dto.auth.refresh

data class AuthRefreshRequestDto(
    val refreshToken: String
)
