/*
 * Wraps a list of users with their last known locations.
 */
package ru.brivarix.safety.family.network.dto.geo.last

data class LastLocationDto(
    val users: List<LastLocationUserDto>
)
