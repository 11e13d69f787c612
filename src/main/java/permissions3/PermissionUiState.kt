package permissions3

/**
 * Screen parts to render; resId fields are Android string or drawable resource ids.
 */
sealed class PermissionUiState {
    class ShowIcon(val value: Int) : PermissionUiState()

    class ShowTitle(val resId: Int, val titlePermission: String) : PermissionUiState()

    open class ShowAcceptAction(val resId: Int, val onAccept: () -> Unit) : PermissionUiState()

    /** The separate background-location step of Android 11 and later; shown as an accept prompt. */
    class ShowBackgroundAcceptAction(resId: Int, onAccept: () -> Unit) : ShowAcceptAction(resId, onAccept)

    class ShowDeclineAction(val resId: Int, val onDecline: () -> Unit) : PermissionUiState()

    class ShowMessage(val value: Int) : PermissionUiState()
}
