/*
 * Carries a batch of locations together with a single time value.
 */
package ru.brivarix.safety.family.network.dto.geo.send

import ru.brivarix.safety.network.dto.location.GeoDto

data class SendGeoRequestDto(
    val locations: List<GeoDto>,
    val time: Long
)
