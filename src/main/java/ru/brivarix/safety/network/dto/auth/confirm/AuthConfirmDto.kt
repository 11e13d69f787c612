/*
 * Holds the access token, refresh token and user id from auth confirmation and returns them
 * through the AbstractAuthConfirmDto getters. accessTokenValid has no getter here; it is used only
 * by equals, hashCode and toString.
 */
package ru.brivarix.safety.network.dto.auth.confirm

class AuthConfirmDto(
    private val accessToken: String,
    private val accessTokenValid: Int,
    private val refreshToken: String,
    private val userId: Long
) : AbstractAuthConfirmDto() {

    override fun getAccessToken(): String {
        return accessToken
    }

    override fun getRefreshToken(): String {
        return refreshToken
    }

    override fun getUserId(): Long {
        return userId
    }

    /**
     * Compares all four fields, so two results that differ only in accessTokenValid are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthConfirmDto) return false

        if (accessToken != other.accessToken) return false
        if (accessTokenValid != other.accessTokenValid) return false
        if (refreshToken != other.refreshToken) return false
        if (userId != other.userId) return false

        return true
    }

    /**
     * Folds the same four fields in the same order as equals using 31 * result + next, so equal
     * objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        result = 31 * result + accessTokenValid.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String =
        "AuthConfirmDto(accessToken=$accessToken, accessTokenValid=$accessTokenValid, refreshToken=$refreshToken, userId=$userId)"
}
