/*
 * Before an invite code is confirmed, any group the user is already in is left first: a group with
 * a single member is deleted, while a larger one is updated with the current and given user IDs.
 */
package fenlevel

import repository.GroupRepository
import repository.ProfileRepository2
import app.family.sync.GroupsRepository
import app.family.model.InvitedGroup

class FamilyGroupSync(
	private val groupsRepository: GroupsRepository,
	private val familyRepository: GroupRepository,
	private val editFamilyRepository: ProfileRepository2,
) {
	/**
	 * userId may be null and is passed unchanged to updateGroupMember.
	 */
	suspend fun refreshFamilyGroup(inviteCode: String, userId: Long?): InvitedGroup {
		val groupId = familyRepository.groupId
		val currentUserId = familyRepository.currentUserId
		if (groupId != null) {
			val members = familyRepository.getMembers()
			
			// A sole member deletes the group; otherwise the group is updated with currentUserId
			// and userId.
			if (members.size == 1) groupsRepository.deleteGroup(groupId) else groupsRepository.updateGroupMember(groupId, currentUserId, userId)
			// The session is cleared after either branch, so it is reset before the new invite is
			// confirmed.
			editFamilyRepository.clearSession()
		}
		// Runs whether or not a previous group existed, and its InvitedGroup becomes the result.
		return groupsRepository.confirmGroupInvite(inviteCode)
	}
}
