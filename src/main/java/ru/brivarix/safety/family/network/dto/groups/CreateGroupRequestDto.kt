package ru.brivarix.safety.family.network.dto.groups

/**
 * Body of POST group: the name the new family group gets.
 */
data class CreateGroupRequestDto(
    val name: String
)
