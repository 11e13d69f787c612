/*
 * Request body pairing a confirmation token with the code being confirmed.
 */
package ru.brivarix.safety.family.network.dto.featurephone

data class ConfirmFeaturePhoneRequestDto(
    val confirmationToken: String,
    val code: String,
)
