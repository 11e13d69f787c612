/*
 * Works out what happens when the signed-in user asks to delete or leave their group, and posts
 * the result as a DeleteStatus through the base view model's liveData. An ordinary user is sent to
 * a confirmation step. An admin with other members is asked to pick a new admin. An admin alone
 * deletes the group and is signed out. It also passes through the current user id and a check for
 * recorded app-usage time.
 */
package app.groupsettings

import analytics.AnalyticsTracker
import app.errors.ErrorHandler
import repository.GroupRepository
import repository.ProfileRepository2
import app.family.sync.GroupsRepository
import logout.LogoutUseCase
import app.viewmodel.BaseViewModel
import groupsettings.DeleteStatus
import ru.brivarix.safety.family.network.dto.groups.UserRoles
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository

class GroupSettingsViewModel(
    private val groupsRepository: GroupsRepository,
    private val familyRepository: GroupRepository,
    private val editFamilyRepository: ProfileRepository2,
    private val profileRepository: ProfileRepository,
    private val appUsageInfoRepository: AppUsageRepository,
    private val settingAnalytics: AnalyticsTracker,
    private val logout: LogoutUseCase,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {
    
    /**
     * Every outcome goes through postSuccess, so observers see at most one DeleteStatus per call.
     */
    fun observeAdminState() = runOperation<DeleteStatus> {
        val userRole = familyRepository.getCurrentUser()
        // A null user, or a role other than User or Admin, falls into the empty branch and posts
        // nothing.
        when (userRole?.role) {
            UserRoles.User -> {
                postSuccess(liveData, DeleteStatus.NeedConfirm)
            }
            UserRoles.Admin -> {
                val groupId = familyRepository.groupId
                val members = familyRepository.getMembers()
                // A member list of size 2 leads to ChooseNewAdmin, while size 1 or 0 takes the
                // deletion path below.
                if (members.size > 1) {
                    postSuccess(liveData, DeleteStatus.ChooseNewAdmin)
                } else {
                    // A null groupId skips the server-side delete, but the session, roles and
                    // logout steps still run.
                    groupId?.let {
                        groupsRepository.deleteGroup(it)
                    }
                    // The local session is cleared and roles revoked before logout, and Complete
                    // is posted only after all of these return.
                    editFamilyRepository.clearSession()
                    profileRepository.revokeRoles(null)
                    logout.execute()
                    settingAnalytics.trackGroupLeave(familyRepository.currentUserId.toString())
                    postSuccess(liveData, DeleteStatus.Complete)
                }
            }
            else -> {}
        }
        
    }
    
    /** The signed-in user's own id. */
    val familyGroupId: Long
        get() = familyRepository.currentUserId
    
    /**
     * Returns true only when the app-usage repository has a last-logged time stored for this user
     * id.
     */
    fun hasAppUsage(userId: Long) = appUsageInfoRepository.hasLastLoggedTime(userId)
}
