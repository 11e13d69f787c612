package connection

import androidx.lifecycle.LiveData
import app.error.ErrorHandler
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import repository.GroupRepository

/** Decides how a join-by-code request goes on, from the user's current family. */
class FamilyConnectionViewModel(
    private val groupRepository: GroupRepository,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    fun checkConnection(): LiveData<ViewState<ConnectAction>> = runOperation {
        val action = if (groupRepository.groupId == null) {
            ConnectAction.Connect
        } else {
            val members = groupRepository.getMembers()
            when {
                members.isEmpty() -> ConnectAction.FamilyEmpty
                members.size > 1 -> ConnectAction.LeaveConfirm
                else -> ConnectAction.Connect
            }
        }
        postSuccess(action)
    }
}
