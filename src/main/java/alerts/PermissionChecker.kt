package alerts

import android.Manifest
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider

/**
 * Tells a screen whether the app may read the device location now, without asking for anything.
 */
class PermissionChecker(private val permissionsProvider: PermissionsProvider) {

    /** True when fine or coarse location access is granted; either is enough to place the map. */
    fun hasLocationAccess(): Boolean =
        permissionsProvider.checkPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).any { it == PermissionStatus.Granted }
}
