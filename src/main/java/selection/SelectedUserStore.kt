package selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The family member currently selected on the main screen (card pager, marker tap, deeplink).
 * Observers get the id on every [select]; null means no member is selected.
 */
class SelectedUserStore {
    private val selected = MutableLiveData<Long?>()

    fun selectedUserId(): LiveData<Long?> = selected

    fun select(userId: Long?) {
        selected.value = userId
    }
}
