package app.permission.manager

/**
 * Checks and requests runtime permissions. ContextPermissionRequester implements it; the host
 * activity, attached as its delegate, shows the system dialogs and reports the results.
 */
interface PermissionsProvider {

    /** The current state of [permission]. */
    fun checkPermission(permission: String): PermissionStatus

    /** The current state of each of [permission], in order. */
    fun checkPermissions(vararg permission: String): List<PermissionStatus>

    /**
     * Asks for [permission]; [onForceUse] gets the permission and whether it was granted, and
     * [onDeniedForever] runs as well when it was refused for good.
     */
    fun requestPermission(
        permission: String,
        onDeniedForever: (String) -> Unit = {},
        onForceUse: (String, Boolean) -> Unit
    )

    /**
     * Asks for all of [permissions] at once; [onForceUse] gets the permissions and their grant
     * results, and [onDeniedForever] runs for each one refused for good.
     */
    fun requestPermissions(
        permissions: Array<String>,
        onDeniedForever: (String) -> Unit = {},
        onForceUse: (Array<String>, IntArray) -> Unit
    )

    /**
     * True while a permission location tracking needs (fine and coarse location, and background
     * location from Android 10) is still missing, i.e. the permission step has something to ask.
     */
    fun isPermissionMissing(): Boolean

    /** Same as [isPermissionMissing]: whether the permission step follows creating a family. */
    fun isInvitePermissionMissing(): Boolean = isPermissionMissing()

    /** Same as [checkPermission]. */
    fun getStatus(permission: String): PermissionStatus = checkPermission(permission)

    /** Same as [checkPermission]. */
    fun getPermissionStatus(permission: String): PermissionStatus = checkPermission(permission)

    /** Same as [checkPermission]. */
    fun permissionStatus(permission: String): PermissionStatus = checkPermission(permission)

    /** Same as [checkPermissions]. */
    fun getStatuses(vararg permission: String): List<PermissionStatus> = checkPermissions(*permission)

    /** Same as [checkPermissions]. */
    fun permissionStatuses(vararg permission: String): List<PermissionStatus> = checkPermissions(*permission)
}
