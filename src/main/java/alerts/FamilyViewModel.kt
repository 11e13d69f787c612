package alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import repository.GroupRepository
import timber.log.Timber

/**
 * Family state the SOS hub needs: an SOS only makes sense when the family has other members to
 * receive it.
 */
class FamilyViewModel(private val groupRepository: GroupRepository) : ViewModel() {

    /** True when the user's family has at least one other member; false on no family or failure. */
    fun loadHasGroupMembers(): LiveData<Boolean> = androidx.lifecycle.liveData {
        val hasMembers = try {
            groupRepository.refreshGroups()
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
        emit(hasMembers)
    }
}
