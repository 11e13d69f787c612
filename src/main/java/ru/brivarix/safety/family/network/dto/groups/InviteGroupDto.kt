/*
 * Describes a group invitation, where only groupId and requestId are non-null.
 */
package ru.brivarix.safety.family.network.dto.groups

data class InviteGroupDto(
    val inviterName: String?,
    val inviterUserId: String?,
    val groupId: Long,
    val groupName: String?,
    val requestId: String,
)
