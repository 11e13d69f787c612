/*
 * Decides which admin dialog to show, reports whether the group is premium, and loads one member.
 * Each method creates its own LiveData of ViewState and launches a coroutine in viewModelScope
 * that posts either a success or the failure mapped by errorHandler to that same LiveData. Callers
 * must observe the returned object to get the result.
 */
package family.admin

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import app.userview.UserData
import app.viewstate.LiveDataFactory
import kotlinx.coroutines.launch
import repository.GroupRepository
import ru.brivarix.safety.family.network.dto.groups.UserRoles
import errors.ErrorHandler

class AdminRoleViewModel(
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * The result of checkAdminRole. SelectNewAdmin means the user still holds the admin role with
     * no other admin beside them; Confirm covers every other successful outcome.
     */
    enum class AdminDialog {
        SelectNewAdmin,
        Confirm
    }

    fun checkAdminRole(): LiveData<ViewState<AdminDialog>> = LiveDataFactory.create<AdminDialog>().apply {
        viewModelScope.launch {
            try {
                // A null current user throws at the !! operator, and the catch below turns that
                // into a posted failure.
                val group = familyRepository.getCurrentUser()!!
                if (group.role != UserRoles.Admin) {
                    postSuccess(this@apply, AdminDialog.Confirm)
                    return@launch
                }
                val admins = familyRepository.getMembers().filter { it.role == UserRoles.Admin }
                // With more than one admin, the role is checked once more before confirming
                if (admins.size > 1) {
                    val again = familyRepository.getCurrentUser()!!
                    if (again.role == UserRoles.Admin) {
                        postSuccess(this@apply, AdminDialog.Confirm)
                        return@launch
                    }
                }
                // Reached when the user is an admin and the admins list holds one entry or fewer,
                // or when the second read no longer shows the Admin role. For example, a members
                // list whose only admin is the current user gives SelectNewAdmin.
                postSuccess(this@apply, AdminDialog.SelectNewAdmin)
            } catch (e: Throwable) {
                postFailure(this@apply, errorHandler.handle(e))
            }
        }
    }

    /**
     * Posts true only when a group is returned and its isPremium is exactly true. A null group
     * gives false.
     */
    fun checkIsAdmin(): LiveData<ViewState<Boolean>> = runOperation {
        val group = familyRepository.getGroup()
        val isAdmin = group?.isPremium == true
        postSuccess(liveData, isAdmin)
    }

    fun loadMemberStatus(groupId: Long): LiveData<ViewState<UserData>> = LiveDataFactory.create<UserData>().apply {
        viewModelScope.launch {
            try {
                val group = familyRepository.getMember(groupId)
                // A null member throws here, and the catch posts it as a failure.
                postSuccess(this@apply, group!!)
            } catch (e: Throwable) {
                postFailure(this@apply, errorHandler.handle(e))
            }
        }
    }
}
