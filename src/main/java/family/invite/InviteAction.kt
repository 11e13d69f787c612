/*
 * Closed set of one-off events the invite screen reacts to: permission prompt, link creation,
 * errors, sharing.
 */
package family.invite

import app.errors.ErrorData

sealed class InviteAction {
    object ShowNoPermissionAction : InviteAction()

    object CreateInviteLinkAction : InviteAction()

    data class InviteLinkCreateErrorAction(val error: ErrorData) : InviteAction()

    data class ShareInviteLinkAction(val link: String) : InviteAction()
}
