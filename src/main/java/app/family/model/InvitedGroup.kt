/*
 * Maps an invitation DTO to InvitedGroup: groupId and requestId pass straight through, while a
 * missing inviter name, inviter id or group name becomes an empty string.
 */
package app.family.model

import ru.brivarix.safety.family.network.dto.groups.InviteGroupDto

data class InvitedGroup(
    val inviterName: String,
    val inviterUserId: String,
    val groupId: Long,
    val groupName: String,
    val requestId: String
) {

    companion object {
        fun fromDto(dto: InviteGroupDto) = InvitedGroup(
            inviterName = dto.inviterName ?: "",
            inviterUserId = dto.inviterUserId ?: "",
            groupId = dto.groupId,
            groupName = dto.groupName ?: "",
            requestId = dto.requestId
        )
    }
}
