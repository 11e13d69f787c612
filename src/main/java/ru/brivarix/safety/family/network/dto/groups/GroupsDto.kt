/*
 * Wraps a list of GroupDto entries, and the list itself is declared non-null.
 */
package ru.brivarix.safety.family.network.dto.groups

data class GroupsDto(
    val groups: List<GroupDto>,
)
