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

/**
 * Profile rows, groups, locations and permissions are kept in the dao. The selected group id and
 * current user id are kept in the prefs storage.
 */
class ProfileRepository2(
    private val dao: UserDao,
    private val sessionInfo: PrefsStorage
) {
    fun setGroupId(groupId: Long?) {
        sessionInfo.setGroupId(groupId)
    }

    fun setSessionUserId(userId: Long) {
        sessionInfo.setCurrentUserId(userId)
    }

    suspend fun saveProfile(
        profile: ProfileDto,
        invisibleMode: Boolean,
        appUsageStatus: AppUsageStatus?
    ) {
        // An existing row keeps its status fields. Only id, name, phone and avatar come from the
        // dto, and a null name is stored as an empty string.
        val existing = dao.getProfileById(profile.userId)
        if (existing != null) {
            val updated = existing.copy(
                id = profile.userId,
                name = profile.name.orEmpty(),
                phone = profile.ctn,
                avatar = profile.avatar
            )
            dao.upsertProfile(updated)
        } else {
            // A new row gets the User role, the given invisible mode and usage status, and fixed
            // defaults, including the "Android" platform.
            val fresh = UserProfile2.fromProfile(
                profile,
                UserRoles.User,
                invisibleMode,
                false,
                false,
                0,
                "Android",
                false,
                appUsageStatus
            )
            dao.upsertProfile(fresh)
        }
    }

    suspend fun refreshUserProfile(status: UserStatus) {
        // Status fields are applied only when the profile row already exists. This method creates
        // no row for an unknown user.
        val existing = dao.getProfileById(status.userId)
        if (existing != null) {
            val updated = existing.copy(
                invisibleMode = status.invisibleMode,
                sos = status.sos,
                offline = status.offline,
                platform = status.platform,
                powerEconomy = status.powerEconomy,
                appUsageStatus = status.appUsageStatus
            )
            dao.upsertProfile(updated)
        }
        // Permissions are written even when no profile row exists. Null permissions leave the
        // stored ones untouched.
        status.permissions?.let { perms ->
            dao.upsertPermissions(perms)
        }
    }

    suspend fun saveGroup(group: UserGroup) {
        dao.upsertGroup(toGroup(group))
    }

    suspend fun saveLocation(location: UserLocation) {
        dao.upsertLocation(location)
    }

    suspend fun updateProfile(profile: UserProfile2) {
        dao.upsertProfile(profile)
    }

    suspend fun clearSession() {
        dao.deleteAll()
        sessionInfo.setGroupId(null)
    }

    suspend fun renameProfile(userId: Long, name: String): Boolean {
        // Returns false without writing anything when there is no row for userId.
        val existing = dao.getProfileById(userId) ?: return false
        val updated = existing.copy(avatar = name)
        dao.upsertProfile(updated)
        return true
    }

    suspend fun syncGroupMembers(groupId: Long) {
        val profiles = dao.getAllProfiles() ?: return
        for (profile in profiles) {
            if (groupId != profile.id) {
                dao.updateProfileRecord(profile)
                dao.deleteProfile(profile.id)
            }
        }
    }


    suspend fun syncProfiles(profiles: List<UserProfile2>) {
        // A null result from the dao ends the sync. Stored rows that are not equal to any entry in
        // the given list go to updateProfileRecord and are then deleted. An empty list removes
        // every row.
        val all = dao.getAllProfiles() ?: return
        for (profile in all) {
            if (profile !in profiles) {
                dao.updateProfileRecord(profile)
                dao.deleteProfile(profile.id)
            }
        }
    }

}
