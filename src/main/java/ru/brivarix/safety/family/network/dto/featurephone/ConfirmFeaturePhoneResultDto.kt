/*
 * Confirmation result carrying a numeric user id and a user name.
 */
package ru.brivarix.safety.family.network.dto.featurephone

data class ConfirmFeaturePhoneResultDto(
    val userId: Int,
    val userName: String,
)
