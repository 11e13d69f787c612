package permissions3

/**
 * Screen parts to render; resId fields are Android string or drawable resource ids.
 */
sealed class PermissionUiState {
    class ShowIcon(val value: Int) : PermissionUiState()

    class ShowTitle(val resId: Int, val titlePermission: String) : PermissionUiState()

    class ShowAcceptAction(val resId: Int, val onAccept: () -> Unit) : PermissionUiState()

    class ShowDeclineAction(val resId: Int, val onAccept: () -> Unit) : PermissionUiState()

    class ShowMessage(val value: Int) : PermissionUiState()
}
