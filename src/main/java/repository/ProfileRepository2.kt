/*
 * Writes profile, status, permission, group and location data into the local user store and keeps
 * the session's group and user ids in preferences. Several write paths read the stored user row
 * first and insert a modified copy, so fields the incoming data does not carry keep their stored
 * values. The sync method prunes stored users and their location rows against a given list.
 */
package repository

import app.database.dao.PrefsStorage
import app.database.dao.UserDao
import app.family.model.UserGroup
import app.permissions.UserLocation
import app.permissions.UserProfile2
import app.permissions.UserStatus
import app.permissions.toGroup
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus
import ru.brivarix.safety.family.network.dto.groups.UserRoles
import ru.brivarix.safety.family.network.dto.user.profile.ProfileDto

class ProfileRepository2(
    private val dao: UserDao,
    private val sessionInfo: PrefsStorage
) {
    /**
     * A null group id records that the user is in no group.
     */
    fun setGroupId(groupId: Long?) {
        sessionInfo.setGroupId(groupId)
    }

    fun setSessionUserId(userId: Long) {
        sessionInfo.setCurrentUserId(userId)
    }

    /**
     * An existing row keeps its status fields and takes only name, phone and avatar from the DTO,
     * with a missing name stored as an empty string; invisibleMode and appUsageStatus are used
     * only when no row exists yet.
     */
    suspend fun saveProfile(
        profile: ProfileDto,
        invisibleMode: Boolean,
        appUsageStatus: AppUsageStatus?
    ) {
        val existing = dao.getUserById(profile.userId)
        if (existing != null) {
            val updated = existing.copy(
                id = profile.userId,
                name = profile.name.orEmpty(),
                phone = profile.ctn,
                avatar = profile.avatar
            )
            dao.insertUser(updated)
        } else {
            // A new row is built with UserRoles.User, the given invisibleMode, the text "Android"
            // and NotSend when appUsageStatus is null.
            val fresh = with(UserProfile2) { profile.fromProfileDto(
                UserRoles.User,
                invisibleMode,
                false,
                false,
                0,
                "Android",
                false,
                appUsageStatus ?: AppUsageStatus.NotSend
            ) }
            dao.insertUser(fresh)
        }
    }

    /**
     * Status fields are applied only to a user already stored, so an unknown user is not created;
     * permissions from the status are saved in either case when present.
     */
    suspend fun refreshUserProfile(status: UserStatus) {
        val existing = dao.getUserById(status.userId)
        if (existing != null) {
            val updated = existing.copy(
                invisibleMode = status.invisibleMode,
                isSos = status.sos,
                isOffline = status.offline,
                platform = status.platform,
                powerEconomy = status.powerEconomy,
                appUsageStatus = status.appUsageStatus
            )
            dao.insertUser(updated)
        }
        status.permissions?.let { perms ->
            dao.insertPermissions(perms)
        }
    }

    suspend fun syncGroup(group: UserGroup) {
        dao.insertGroup(group.toGroup())
    }

    /**
     * Stores only the location row; no profile row is written.
     */
    suspend fun saveMember(location: UserLocation) {
        dao.insertLocation(location)
    }

    /**
     * Writes the given profile as is, without reading the stored row, so every field comes from
     * the caller.
     */
    suspend fun updateProfile(profile: UserProfile2) {
        dao.insertUser(profile)
    }

    /**
     * Removes stored groups and clears the session group id; user and location rows stay.
     */
    suspend fun clearSession() {
        dao.clearGroups()
        sessionInfo.setGroupId(null)
    }

    suspend fun renameProfile(userId: Long, name: String): Boolean {
        val existing = dao.getUserById(userId) ?: return false
        val updated = existing.copy(avatar = name)
        dao.insertUser(updated)
        return true
    }

    suspend fun syncGroupMembers(groupId: Long) {
        val profiles = dao.getAllUsers() ?: return
        for (profile in profiles) {
            if (groupId != profile.id) {
                dao.deleteUser(profile)
                dao.deleteLocationsByUser(profile.id)
            }
        }
    }


    suspend fun syncProfiles(profiles: List<UserProfile2>) {
        // A null result from the dao ends the sync. Stored rows that are not equal to any entry in
        // the given list are deleted together with their location rows. An empty list removes
        // every row.
        val all = dao.getAllUsers() ?: return
        for (profile in all) {
            if (profile !in profiles) {
                dao.deleteUser(profile)
                dao.deleteLocationsByUser(profile.id)
            }
        }
    }

}
