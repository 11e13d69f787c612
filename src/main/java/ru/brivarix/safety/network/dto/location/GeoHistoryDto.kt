/*
 * Wraps a list of location samples, one GeoDto per entry.
 */
package ru.brivarix.safety.network.dto.location

data class GeoHistoryDto(
    val locations: List<GeoDto>
)
