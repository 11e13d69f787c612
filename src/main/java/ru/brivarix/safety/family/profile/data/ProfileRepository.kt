/*
 * Wraps the family API for the current user's profile: deleting the account, editing the name or
 * avatar, and fetching or sending status. Server replies are written to the ProfileRepository2
 * cache. Results are then read back from GroupRepository, so the returned UserData comes from the
 * local store, not the response. getStatus is shared by editProfile and getProfile, which each
 * need the fetched app-usage status before caching.
 */
package ru.brivarix.safety.family.profile.data

import android.graphics.Bitmap

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import app.api.FamilyApiProvider

import java.io.ByteArrayOutputStream

import repository.GroupRepository
import repository.ProfileRepository2

import app.permissions.UserStatus
import app.userview.UserData

import ru.brivarix.safety.family.network.dto.user.profile.DeleteUserRequestDto
import ru.brivarix.safety.family.network.dto.user.profile.EditProfileRequestDto
import ru.brivarix.safety.family.network.dto.user.profile.GrantRoleDto
import ru.brivarix.safety.family.network.dto.user.profile.SendStatusDto
import ru.brivarix.safety.family.profile.domain.EditNothingException

import permissions4.PermissionsCollector

class ProfileRepository(
    apiProvider: FamilyApiProvider,
    private val cache: ProfileRepository2,
    private val familyRepository: GroupRepository,
    private val permissionsStatusProvider: PermissionsCollector
) {
    private val api by apiProvider.apiDelegate()

    /**
     * Sends a delete-user request. With a non-null userId it carries one role grant naming that
     * user the new admin of the current group; otherwise the grant list is empty. groupId must be
     * set, or !! throws.
     */
    suspend fun revokeRoles(userId: Long?) {
        val roles = mutableListOf<GrantRoleDto>()
        userId?.let {
            roles += GrantRoleDto(
                groupId = familyRepository.groupId!!,
                userId = familyRepository.currentUserId,
                newAdmin = userId
            )
        }
        api.deleteUser(
            request = DeleteUserRequestDto(grantRole = roles)
        )
    }

    suspend fun editProfile(name: String?, avatar: Bitmap?): UserData {
        if (name == null && avatar == null) throw EditNothingException()

        // Any failure while compressing or uploading, including coroutine cancellation, is
        // rethrown wrapped in AvatarSendException.
        val fileId: String? = try {
            avatar?.let { uploadAvatar(it) }
        } catch (e: Throwable) {
            throw AvatarSendException(e)
        }

        // Without a new name only the cached avatar is updated
        if (name == null) {
            cache.renameProfile(
                userId = familyRepository.currentUserId,
                name = fileId ?: throw AvatarSendException(NullPointerException("New avatar is null"))
            )
        } else {
            val profile = api.editProfile(
                EditProfileRequestDto(profileName = name)
            )
            val status = getStatus(profile.userId)
            // invisibleMode is stored as false here whatever the fetched status says, unlike
            // getProfile, which stores the fetched value.
            cache.saveProfile(profile, invisibleMode = false, appUsageStatus = status.appUsageStatus)
        }
        // Reads the updated user back from GroupRepository; !! throws if no current user is found.
        return familyRepository.getCurrentUser()!!
    }

    private suspend fun uploadAvatar(avatar: Bitmap): String {
        val stream = ByteArrayOutputStream()
        // The JPEG is encoded at quality 100, sent as image/jpg, and the server's fileId is
        // returned.
        avatar.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val body = stream.toByteArray().toRequestBody(
            contentType = "image/jpg".toMediaType()
        )
        return api.sendAvatar(body).fileId
    }

    suspend fun getProfile(userId: Long): app.userview.UserData {
        // Only the first profile in the response is used; an empty list makes first() throw
        // NoSuchElementException.
        val profile = api.getProfiles(userId.toString()).profiles.first()
        val status = getStatus(userId)
        cache.saveProfile(profile, invisibleMode = status.invisibleMode, appUsageStatus = status.appUsageStatus)
        cache.refreshUserProfile(status)
        return familyRepository.getMember(userId)!!
    }

    suspend fun getStatus(userId: Long): UserStatus {
        return with(UserStatus) {
            api.getStatuses(users = userId.toString()).statuses.first().fromStatusDto()
        }
    }

    suspend fun sendStatus(power: Int, invisibleMode: Boolean) {
        api.sendStatus(
            status = SendStatusDto(
                power = power,
                invisibleMode = invisibleMode,
                permissions = permissionsStatusProvider.buildSendPermissionsDto(),
                powerEconomy = permissionsStatusProvider.isPowerSaveMode()
            )
        )
    }

    /**
     * Keeps the original upload failure as its cause.
     */
    class AvatarSendException(e: Throwable) : Exception(e)
}
