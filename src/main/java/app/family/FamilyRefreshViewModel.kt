/*
 * Refreshes the current user's membership in the stored group, then lets the periodic refresher
 * run if it is awaiting. Both methods run inside runOperation and report through its LiveData, and
 * both throw when no group id is stored, because of the !!.
 */
package app.family

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.family.sync.GroupsRepository
import app.error.ErrorHandler
import app.location.tracking.PeriodicAuthRefresher
import repository.GroupRepository
import app.viewmodel.BaseViewModel

class FamilyRefreshViewModel(
    private val familyRepository: GroupRepository,
    private val usersInfoUpdater: PeriodicAuthRefresher,
    private val groupsRepository: GroupsRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    fun refreshFamily(myId: Long?): LiveData<ViewState<Unit>> {
        return runOperation {
            val familyId = familyRepository.groupId!!
            val currentUserId = familyRepository.currentUserId
            groupsRepository.updateGroupMember(familyId, currentUserId, myId)
            usersInfoUpdater.refreshIfAwaiting()
            postSuccess(liveData, Unit)
        }
    }

    /**
     * Unlike refreshFamily, the member id comes from the caller and no third argument goes to
     * updateGroupMember.
     */
    fun refreshGroupFamily(currentUserId: Long): LiveData<ViewState<Unit>> {
        return runOperation {
            val familyId = familyRepository.groupId!!
            groupsRepository.updateGroupMember(familyId, currentUserId)
            usersInfoUpdater.refreshIfAwaiting()
            postSuccess(liveData, Unit)
        }
    }
}
