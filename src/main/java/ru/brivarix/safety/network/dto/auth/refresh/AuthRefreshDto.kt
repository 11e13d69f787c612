/*
 * Holds a new access token, its validity value, and an optional refresh token.
 */
package ru.brivarix.safety.network.dto.auth.refresh

data class AuthRefreshDto(
    val accessToken: String,
    val accessTokenValid: Int,
    val refreshToken: String?
)
