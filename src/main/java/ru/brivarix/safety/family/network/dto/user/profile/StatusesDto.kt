/*
 * Groups several StatusDto reports into a single statuses list.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class StatusesDto(
    val statuses: List<StatusDto>
)
