package family.viewmodel

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.viewmodel.BaseViewModel
import repository.GroupRepository
import ru.brivarix.safety.family.network.dto.groups.UserRoles
import errors.ErrorHandler

class FamilyGroupViewModel(
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
): BaseViewModel(errorHandler) {

    fun observeCanLeaveGroup(): LiveData<ViewState<Boolean>> =
        runOperation {
            val group = familyRepository.getCurrentUser()
            // A non-admin (or a user not stored as a member) can always leave the group.
            if (group?.role != UserRoles.Admin) {
                postSuccess(true)
                return@runOperation
            }
            // An admin qualifies only while the member list has at most one entry
            postSuccess(familyRepository.getMembers().size <= 1)
        }

    /**
     * This must be true before connectFeaturePhone is called.
     */
    fun hasGroupId(): Boolean = familyRepository.groupId != null
}
