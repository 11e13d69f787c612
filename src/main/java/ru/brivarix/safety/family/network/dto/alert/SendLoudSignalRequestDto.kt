/*
 * Carries a string requestId and a Long userID, both non-null.
 */
package ru.brivarix.safety.family.network.dto.alert

data class SendLoudSignalRequestDto(
    val requestId: String,
    val userID: Long
)
