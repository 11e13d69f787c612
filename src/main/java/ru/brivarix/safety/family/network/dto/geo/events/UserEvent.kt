/*
 * Pairs a numeric user id with the geo events recorded for it.
 */
package ru.brivarix.safety.family.network.dto.geo.events

data class UserEvent(
    val id: Long,
    val events: List<GeoEventDto>
)
