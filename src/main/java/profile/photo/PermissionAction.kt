/*
 * Actions to show the permissions screen, take a photo, pick from gallery, check a permission by
 * its string, or open settings.
 */
package profile.photo

import app.viewmodel.Action

sealed interface PermissionAction : Action {
    data object ShowPermissionsScreen : PermissionAction
    data object TakePhoto : PermissionAction
    data object ChooseFromGallery : PermissionAction
    data class CheckPermission(val permission: String) : PermissionAction
    data object OpenSettings : PermissionAction
}
