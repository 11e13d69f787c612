/*
 * Wraps a list of ProfileDto entries under a single profiles field.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class ProfilesDto(
    val profiles: List<ProfileDto>
)
