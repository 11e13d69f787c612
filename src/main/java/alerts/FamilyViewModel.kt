package alerts

import androidx.lifecycle.LiveData
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import errors.ErrorHandler
import repository.GroupRepository

/**
 * Answers the SOS and places screens whether the user's family has anyone besides the user, so
 * that an SOS or a new place makes sense (otherwise the screens offer to add a member first).
 */
class FamilyViewModel(
    private val groupRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /** True when a group is selected and has more than one member; a failure posts an error state. */
    fun loadHasGroupMembers(): LiveData<ViewState<Boolean>> = runOperation {
        postSuccess(liveData, groupRepository.hasOtherMembers())
    }
}
