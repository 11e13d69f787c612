/*
 * Pairs a user id with its last location, which may be null.
 */
package ru.brivarix.safety.family.network.dto.geo.last

import ru.brivarix.safety.network.dto.location.GeoDto

data class LastLocationUserDto(
    val id: Long,
    val location: GeoDto?
)
