package family

import androidx.lifecycle.LiveData
import app.family.model.InvitedGroup
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import errors.ErrorHandler
import fenlevel.FamilyGroupSync

/**
 * The main screen's family state: joining a family by invite code, and which member the map has
 * selected (and whose info cards are already bound), so a second tap on the selected member opens
 * the member card.
 */
class FamilyViewModel(
    private val familyGroupSync: FamilyGroupSync,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    private var selectedUser: Long? = null
    private val boundUsers = mutableSetOf<Long>()

    /**
     * Joins the family of invite [code]; a current family is left first (deleted when the user is
     * its only member). Posts the joined group.
     */
    fun connect(code: String): LiveData<ViewState<InvitedGroup>> = runOperation {
        postSuccess(liveData, familyGroupSync.refreshFamilyGroup(code, null))
    }

    /** Remembers [userId] as the member selected on the map. */
    fun selectUser(userId: Long) {
        selectedUser = userId
    }

    /** The member selected on the map, or null when none was selected yet. */
    fun selectedUserId(): Long? = selectedUser

    /** Records that the info card of [userId] is bound to the list. */
    fun markUserBound(userId: Long) {
        boundUsers += userId
    }
}
