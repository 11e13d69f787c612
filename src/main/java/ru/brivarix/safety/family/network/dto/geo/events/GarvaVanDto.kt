/*
 * Holds a list of users, each carrying its own geo events.
 */
package ru.brivarix.safety.family.network.dto.geo.events

data class GarvaVanDto(
    val users: List<UserEvent>
)
