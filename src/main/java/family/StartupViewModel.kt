package family

import androidx.lifecycle.LiveData
import app.error.ErrorHandler
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import repository.GroupRepository

/**
 * First load of the main screen: refreshes the user's family (groups and members) from the
 * server before the screen starts showing notifications and the premium state.
 */
class StartupViewModel(
    private val groupRepository: GroupRepository,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    fun start(): LiveData<ViewState<Unit>> = runOperation {
        groupRepository.getGroup()
        if (groupRepository.groupId != null) {
            groupRepository.getMembers()
        }
        postSuccess(Unit)
    }
}
