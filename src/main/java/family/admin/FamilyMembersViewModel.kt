/*
 * Loads the group's members for display with the current user left out, and passes a chosen member
 * id back to observers of result. The list arrives through a per-call ViewState LiveData, while
 * selections go through one long-lived LiveData of Event.
 */
package family.admin

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.userview.UserData
import app.viewmodel.BaseViewModel
import app.viewstate.LiveDataFactory
import event.Event
import kotlinx.coroutines.launch
import repository.GroupRepository
import errors.ErrorHandler

class FamilyMembersViewModel(
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * The backing store for result. Only setMemberId writes to it.
     */
    private val resultLiveData = MutableLiveData<Event<Long>>()
    val result: LiveData<Event<Long>> = resultLiveData

    fun loadMembers(): LiveData<ViewState<List<UserData>>> = LiveDataFactory.create<List<UserData>>().apply {
        viewModelScope.launch {
            try {
                val data = familyRepository.getMembers()
                // Keeps every member whose id differs from currentUserId. For example, ids 1, 2
                // and 3 with a current user of 2 give 1 and 3.
                val withoutAdmin = data.filter { it.id != familyRepository.currentUserId }
                postSuccess(this@apply, withoutAdmin)
            } catch (e: Throwable) {
                postFailure(this@apply, errorHandler.handle(e))
            }
        }
    }

    fun setMemberId(memberId: Long) {
        // Assigns value directly, so this must be called on the main thread.
        resultLiveData.value = Event(memberId)
    }
}
