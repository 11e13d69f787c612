/*
 * Exposes a single-call permission request whose outcome arrives through the ViewState LiveData
 * returned by BaseViewModel's runOperation. A permission that is already granted is reported at
 * once without asking. Otherwise the provider asks the user, and both a permanent denial and an
 * ordinary refusal are posted as Denied, so observers cannot tell the two apart.
 */
package permissions2

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import app.viewmodel.BaseViewModel
import errors.ErrorHandler

class PermissionViewModel constructor(
    private val permissionsProvider: PermissionsProvider,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    fun requestPermission(permission: String): LiveData<ViewState<PermissionStatus?>> {
        return runOperation {
            if (permissionsProvider.getStatus(permission) == PermissionStatus.Granted) {
                postSuccess(liveData, PermissionStatus.Granted)
            } else {
                permissionsProvider.requestPermission(
                    permission = permission,
                    onDeniedForever = {
                        postSuccess(liveData, PermissionStatus.Denied)
                    }) { _, isGranted ->
                    if (isGranted) {
                        postSuccess(liveData, PermissionStatus.Granted)
                    } else {
                        postSuccess(liveData, PermissionStatus.Denied)
                    }
                }
            }
        }
    }
}
