/*
 * Refreshes locally stored family data on Dispatchers.Default. refresh loads the groups and clears
 * the ProfileRepository2 session, then takes one of two paths. If a group exists, it syncs the
 * first group, its members' profiles, their last locations and their statuses. Otherwise it stores
 * only the current user's last location. Failures in the group path are logged rather than thrown.
 */
package app.family.sync

import repository.GroupRepository
import repository.ProfileRepository2
import app.family.model.UserGroup
import geo.location.GeoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.brivarix.safety.family.profile.data.ProfileRepository
import timber.log.Timber

class FenleVelManager(
    private val groupsRepository: GroupsRepository,
    private val locationRepository: GeoRepository,
    private val profileRepository: ProfileRepository,
    private val editFamilyRepository: ProfileRepository2,
    private val familyRepository: GroupRepository
) {

    suspend fun refresh(forceRefresh: Boolean) = withContext(Dispatchers.Default) {
        // get family
        val groups = groupsRepository.getGroups2(true)
        // The session is cleared before either branch, so old group data is dropped even when the
        // user now has no group.
        editFamilyRepository.clearSession()
        if (groups.isNotEmpty()) {
            // Only the first group is synced; any further groups are ignored.
            val family = groups.first()
            editFamilyRepository.setGroupId(family.id)
            editFamilyRepository.syncGroup(family)
            syncInBackground(family, forceRefresh)
        } else {
            editFamilyRepository.syncGroupMembers(familyRepository.currentUserId)
            // The false flag means this path never forces a location refresh, whatever
            // forceRefresh says.
            val result = locationRepository.getLastLocations(listOf(familyRepository.currentUserId), false)
            result.values.forEach {
              editFamilyRepository.saveMember(it)
            }
        }
    }

    private suspend fun syncInBackground(family: UserGroup, forceRefresh: Boolean) = withContext(Dispatchers.Default) {
        try  {
             // Users with a null profile are skipped, so they get no profile, location or status
             // update.
             val familyMembers = family.users.mapNotNull { it.profile }

            familyMembers.forEach {
                editFamilyRepository.updateProfile(it)
            }

            editFamilyRepository.syncProfiles(familyMembers)

            val memberIds = familyMembers.map { it.id }
            // An empty id list ends the sync before any location request is made.
            if(memberIds.isEmpty()) return@withContext
            val res = locationRepository.getLastLocations(memberIds, forceRefresh)
            res.values.forEach {
                // on a failed status request the location is saved unchanged
                val response = try {
                    val response = profileRepository.getStatus(it.userId)
                    val power = response.power
                    editFamilyRepository.refreshUserProfile(response)
                    // The stored location takes its power value from the status response.
                    it.copy(power = power)
                } catch (e: Exception) {
                    Timber.e(e)
                    it
                }
                Timber.d("res power=${response.power}")
                editFamilyRepository.saveMember(response)
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
