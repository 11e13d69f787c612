/*
 * Request body for user deletion, carrying a list of role grants.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class DeleteUserRequestDto(
    val grantRole: List<GrantRoleDto>,
)
