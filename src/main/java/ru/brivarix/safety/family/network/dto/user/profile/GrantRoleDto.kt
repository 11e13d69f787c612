/*
 * Holds a group id, a user id and a newAdmin id for one role grant.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class GrantRoleDto(
    val groupId: Long,
    val userId: Long,
    val newAdmin: Long,
)
