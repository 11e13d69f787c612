/*
 * Joins a family by invite code, first leaving or deleting the current one, and removes the user
 * from the current family. joinFamilyByCode goes through runOperation and wraps its result in an
 * InviteResult. removeFamilyMember launches its own coroutine instead and posts either success or
 * a failure built by the error handler.
 */
package app.family

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import androidx.lifecycle.viewModelScope
import app.family.model.InviteResult
import app.family.model.InvitedGroup
import app.family.sync.GroupsRepository
import app.error.ErrorHandler
import app.location.tracking.PeriodicAuthRefresher
import repository.GroupRepository
import repository.ProfileRepository2
import app.viewmodel.BaseViewModel
import app.viewstate.LiveDataFactory
import kotlinx.coroutines.launch

class FamilyViewModel(
    private val groupsRepository: GroupsRepository,
    private val familyRepository: GroupRepository,
    private val editFamilyRepository: ProfileRepository2,
    private val usersInfoUpdater: PeriodicAuthRefresher,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    fun joinFamilyByCode(code: String, userId: Long? = null): LiveData<ViewState<InviteResult>> {
        return runOperation {
            // This is read before joinFamily runs, so the result carries the user id from before
            // clearSession.
            val currentUserId = familyRepository.currentUserId
            val membership = joinFamily(code, userId)
            postSuccess(liveData, InviteResult(currentUserId, membership))
        }
    }

    private suspend fun joinFamily(code: String, myId: Long?): InvitedGroup {
        val leftFamilyId = familyRepository.groupId
        val currentUserId = familyRepository.currentUserId
        // With no stored group, the invite is confirmed directly; either way, the
        // confirmGroupInvite result is returned.
        return if (leftFamilyId != null) {
            // Leave the current family first: delete it when we are its only member
            val members = familyRepository.getMembers()
            // For example, a family of three goes through updateGroupMember with myId, while a
            // family of one is deleted.
            if (members.size == 1) {
                groupsRepository.deleteGroup(leftFamilyId)
            } else {
                groupsRepository.updateGroupMember(leftFamilyId, currentUserId, myId)
            }
            editFamilyRepository.clearSession()
            groupsRepository.confirmGroupInvite(code)
        } else {
            groupsRepository.confirmGroupInvite(code)
        }
    }

    fun removeFamilyMember(myId: Long?): LiveData<ViewState<Unit>> {
        val liveData = LiveDataFactory.create<Unit>()
        val familyId = familyRepository.groupId
        val currentUserId = familyRepository.currentUserId
        // When no group id is stored, nothing is launched and the returned LiveData never receives
        // a value.
        if (familyId != null) {
            viewModelScope.launch {
                try {
                    groupsRepository.updateGroupMember(familyId, currentUserId, myId)
                    usersInfoUpdater.refreshIfAwaiting()
                    postSuccess(liveData, Unit)
                } catch (t: Throwable) {
                    postFailure(liveData, errorHandler.toErrorData(t))
                }
            }
        }
        return liveData
    }
}
