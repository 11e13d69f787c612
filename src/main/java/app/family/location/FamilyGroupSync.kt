/*
 * Makes sure the user has a group. When the group repository holds no group id, it creates a group
 * under a fixed name and stores the new id through the profile repository.
 */
package app.family.location

import app.family.sync.GroupsRepository
import repository.GroupRepository
import repository.ProfileRepository2

class FamilyGroupSync(
    private val familyRepository: GroupRepository,
    private val groupsRepository: GroupsRepository,
    private val editFamilyRepository: ProfileRepository2
) {

    suspend fun ensureGroupLoaded() {
        val groupcode = familyRepository.groupId
        if (groupcode == null) {
            val groups = groupsRepository.createGroup("Семья")
            editFamilyRepository.setGroupId(groups.id)
        }
    }
}
