package app.family.sync

import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.family.model.GroupCode
import app.family.model.InvitedGroup
import app.family.model.UserGroup
import ru.brivarix.safety.family.network.dto.groups.ConfirmGroupInviteDto
import ru.brivarix.safety.family.network.dto.groups.CreateGroupRequestDto
import java.util.UUID

/**
 * Repository for managing groups information, invite codes and group related operations.
 *
 * @param apiProvider Provider for API services.
 */
class GroupsRepository(
    apiProvider: FamilyApiProvider
) {
    /**
     * The API comes through the provider's property delegate, so it is obtained through that
     * delegate on access rather than at construction.
     */
    private val api: FamilyApi by apiProvider.apiDelegate()

    /**
     * Creates a group with the specified [name].
     *
     * @param name The name of the group.
     * @return The group code after creation.
     */
    suspend fun createGroup(name: String): GroupCode {
        val dto = api.createGroup(CreateGroupRequestDto(name))
        return GroupCode.fromDto(dto)
    }

    /**
     * Deletes group with the specified [groupId].
     *
     * @param groupId ID of the group to delete.
     */
    suspend fun deleteGroup(groupId: Long) {
        api.deleteGroup(groupId)
    }

    /**
     * Sends a request for a member of the group.
     *
     * @param groupId The ID of the group.
     * @param memberId The ID of the member.
     * @param role Optional role value, `null` by default.
     */
    suspend fun updateGroupMember(
        groupId: Long,
        memberId: Long,
        role: Long? = null
    ) {
        // Forwards to removeGroupUser; a null role is passed through unchanged.
        api.removeGroupUser(groupId, memberId, role)
    }

    /**
     * Gets all groups.
     *
     * @param includeUsers Whether the server should return each group's members too.
     * @return A list of UserGroup objects.
     */
    suspend fun getGroups2(includeUsers: Boolean = false): List<UserGroup> {
        val dto = api.getGroups(includeUsers)
        // Groups map one-to-one, so an empty response yields an empty list.
        return dto.groups.map { UserGroup.fromDto(it) }
    }

    /**
     * Gets code for a group.
     *
     * @param groupId The ID of the group.
     * @return The group code.
     */
    suspend fun getGroupCode(groupId: Long): GroupCode {
        // The flag is left to the API's default value.
        val dto = api.getInviteCode(groupId)
        return GroupCode.fromDto(dto)
    }

    /**
     * Resets the group code for the specified [groupId].
     *
     * @param groupId The ID of the group.
     * @return The group code after code reset.
     */
    suspend fun resetGroupCode(groupId: Long): GroupCode {
        // Same endpoint as getGroupCode; passing true is what makes this a reset rather than a
        // plain fetch.
        val dto = api.getInviteCode(groupId, true)
        return GroupCode.fromDto(dto)
    }

    /**
     * Confirms group invite with a [code].
     *
     * @param code Providing invite code.
     * @return The invited group.
     */
    suspend fun confirmGroupInvite(code: String): InvitedGroup {
        // A new random UUID is generated on every call, so retrying the same code sends a
        // different identifier each time.
        val dto = api.confirmGroupInvite(
            ConfirmGroupInviteDto(code, UUID.randomUUID().toString())
        )
        return InvitedGroup.fromDto(dto)
    }
}
