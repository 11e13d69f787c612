package ru.brivarix.safety.network.dto.auth.confirm

/**
 * What a confirmed sign-in hands back: the token pair and the id of the signed-in user.
 */
abstract class AbstractAuthConfirmDto {
    abstract fun getAccessToken(): String

    abstract fun getRefreshToken(): String

    abstract fun getUserId(): Long
}
