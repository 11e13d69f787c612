/*
 * Connect response with a confirmation token and two integers, codeLength and codeValid.
 */
package ru.brivarix.safety.family.network.dto.featurephone

data class ConnectFeaturePhoneResultDto(
    val confirmationToken: String,
    val codeLength: Int,
    val codeValid: Int,
)
