/*
 * Carries a requestId string, a Long groupId and requestTime, and a GeoDto location.
 */
package ru.brivarix.safety.family.network.dto.alert

import ru.brivarix.safety.network.dto.location.GeoDto

data class SendSosRequestDto(
    val requestId: String,
    val groupId: Long,
    val requestTime: Long,
    val location: GeoDto
)
