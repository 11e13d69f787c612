/*
 * One geo event: the locations recorded between timeFrom and timeTo, with its type and an optional
 * distance.
 */
package ru.brivarix.safety.family.network.dto.geo.events

import ru.brivarix.safety.network.dto.location.GeoDto

data class GeoEventDto(
    val id: String,
    val locations: List<GeoDto>,
    val timeFrom: Long,
    val timeTo: Long,
    val eventType: String,
    val distance: Float?
)
