/*
 * Drives the invite flow by emitting InviteAction events on a shared flow that the UI collects.
 * requestInviteLink picks between a create-link and a no-permission action. shareInviteLink
 * obtains a group code, refreshes auth if pending, then emits a deep link built from that code.
 * Failures while sharing reach the UI as an error action.
 */
package family.invite

import app.auth.AuthStore
import app.errors.ErrorData
import app.errors.ErrorHandler
import repository.GroupRepository
import app.family.sync.GroupsRepository
import app.invite.InviteLinkBuilder
import app.location.tracking.PeriodicAuthRefresher
import app.permission.manager.PermissionsProvider
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class InviteViewModel(
    private val authStore: AuthStore,
    private val permissionsProvider: PermissionsProvider,
    private val familyRepository: GroupRepository,
    private val groupsRepository: GroupsRepository,
    private val usersInfoUpdater: PeriodicAuthRefresher,
    private val deepLinkBuilder: InviteLinkBuilder,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * With no replay or buffer, events emitted while nothing is collecting are dropped.
     */
    private val events = MutableSharedFlow<InviteAction>()
    val eventsFlow: SharedFlow<InviteAction> = events.asSharedFlow()

    // Forwards failures of invite link creation to the UI as an action
    private val errorCollector: suspend (ErrorData) -> Unit = {
        events.emit(InviteAction.InviteLinkCreateErrorAction(it))
    }

    fun requestInviteLink() = safeLaunch {
        if (permissionsProvider.isInvitePermissionMissing()) {
            events.emit(InviteAction.CreateInviteLinkAction)
        } else {
            // The flag is stored before the UI is told to show the no-permission prompt.
            authStore.isPermissionRequested = true
            events.emit(InviteAction.ShowNoPermissionAction)
        }
    }

    fun shareInviteLink() = launchWithErrorHandler(errorCollector) {
        // A new group code is requested on every share, so each link carries the code just
        // returned; the !! throws if no group id is set.
        val groupCode = groupsRepository.resetGroupCode(familyRepository.groupId!!)
        usersInfoUpdater.refreshIfAwaiting()
        val inviteLink = deepLinkBuilder.createInviteLink(groupCode.code)
        events.emit(InviteAction.ShareInviteLinkAction(inviteLink))
    }
}
