package family.users

import androidx.lifecycle.LiveData
import errors.ErrorHandler
import repository.GroupRepository
import ru.brivarix.safety.family.config.FamilyConfigStore
import app.userview.UserData
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState

class FamilyUsersViewModel(
    private val familyRepository: GroupRepository,
    private val appFirebaseRemoteConfigRepository: FamilyConfigStore,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    fun getPhoneActionState(): LiveData<ViewState<MemberAction>> = liveData {
        when {
            // Checked in order: readFlags wins over fetchStatus when both are true, and
            // ADD_PHONE_OLD is the fallback.
            appFirebaseRemoteConfigRepository.readFlags() -> postSuccess(data, MemberAction.SHOW_ACTIONS)
            appFirebaseRemoteConfigRepository.fetchStatus() -> postSuccess(data, MemberAction.ADD_PHONE_NEW)
            else -> postSuccess(data, MemberAction.ADD_PHONE_OLD)
        }
    }

    /**
     * sortedWith is stable, so members keep repository order within admins and non-admins. A null
     * result makes isAdmin false.
     */
    fun getEditFamilyResult(): LiveData<ViewState<EditFamilyResult>> = liveData {
        val isAdmin = familyRepository.deleteAllGroups()?.isAdmin == true
        // Admins first
        val users = familyRepository.fetchMemberList()
            .sortedWith { lhs, rhs -> rhs.isAdmin.compareTo(lhs.isAdmin) }

        postSuccess(data, EditFamilyResult(isAdmin, users))
    }

    fun getConfigFlag(): LiveData<ViewState<Boolean>> = liveData {
        val isEnabled = appFirebaseRemoteConfigRepository.fetchStatus()
        postSuccess(data, isEnabled)
    }

    fun getPhoneVerified(): LiveData<ViewState<Boolean>> = liveData {
        val family = familyRepository.loadGroups()
        // A null family posts false.
        postSuccess(data, family?.isPremium == true)
    }

    fun getUserById(userId: Long): LiveData<ViewState<UserData>> = liveData {
        postSuccess(data, familyRepository.fetchGroupById(userId))
    }

    fun getVisibleUsers(): LiveData<ViewState<List<UserData>>> = liveData {
        // Drops the isMe entry; an empty list is still posted.
        val users = familyRepository.fetchMemberList().filterNot { it.isMe }
        postSuccess(data, users)
    }
}
