package family.users

import androidx.lifecycle.LiveData
import errors.ErrorHandler
import repository.GroupRepository
import ru.brivarix.safety.family.config.FamilyConfigStore
import app.userview.UserData
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState

/**
 * The family list screens' operations. The properties start a new operation on every read, like the
 * functions do.
 */
class FamilyUsersViewModel(
    private val familyRepository: GroupRepository,
    private val appFirebaseRemoteConfigRepository: FamilyConfigStore,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    val phoneActionState: LiveData<ViewState<MemberAction>> get() = liveData {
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
    val editFamilyResult: LiveData<ViewState<EditFamilyResult>> get() = liveData {
        val isAdmin = familyRepository.getCurrentUser()?.isAdmin == true
        // Admins first
        val users = familyRepository.getMembers()
            .sortedWith { lhs, rhs -> rhs.isAdmin.compareTo(lhs.isAdmin) }

        postSuccess(data, EditFamilyResult(isAdmin, users))
    }

    fun getConfigFlag(): LiveData<ViewState<Boolean>> = liveData {
        val isEnabled = appFirebaseRemoteConfigRepository.fetchStatus()
        postSuccess(data, isEnabled)
    }

    val phoneVerified: LiveData<ViewState<Boolean>> get() = liveData {
        val family = familyRepository.getGroup()
        // A null family posts false.
        postSuccess(data, family?.isPremium == true)
    }

    fun getUserById(userId: Long): LiveData<ViewState<UserData>> = liveData {
        // A member that is not stored fails the operation, so the screen gets an error state.
        postSuccess(data, requireNotNull(familyRepository.getMember(userId)) { "No member $userId" })
    }

    fun getVisibleUsers(): LiveData<ViewState<List<UserData>>> = liveData {
        // Drops the isMe entry; an empty list is still posted.
        val users = familyRepository.getMembers().filterNot { it.isMe }
        postSuccess(data, users)
    }

    /** Same as [getVisibleUsers], read as a property by the leave-family screen. */
    @get:JvmName("visibleUsersLiveData")
    val visibleUsers: LiveData<ViewState<List<UserData>>> get() = getVisibleUsers()
}
