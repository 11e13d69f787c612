/*
 * Loads the current group's members and exposes them as a LiveData of ViewState. Each call to
 * loadFamilyData creates its own LiveData and starts one repository read in viewModelScope. The
 * result is posted as success or as failure.
 */
package app.premium

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.userview.UserData
import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import app.viewstate.LiveDataFactory
import kotlinx.coroutines.launch
import repository.GroupRepository
import errors.ErrorHandler

class FamilyDataViewModel(
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    /**
     * Returns the LiveData at once, before any data arrives. Any Throwable from getMembers is
     * turned into ErrorData by errorHandler and posted as a failure.
     */
    fun loadFamilyData(): LiveData<ViewState<List<UserData>>> {
        val liveData = LiveDataFactory.create<List<UserData>>()
        viewModelScope.launch {
            try {
                val members = familyRepository.getMembers()
                postSuccess(liveData, members)
            } catch (throwable: Throwable) {
                postFailure(liveData, errorHandler.toErrorData(throwable))
            }
        }
        return liveData
    }
}
