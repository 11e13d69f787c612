/*
 * Two-state result of a single permission check: granted or denied.
 */
package app.permission.manager

sealed class PermissionStatus {

    object Denied : PermissionStatus()

    object Granted : PermissionStatus()
}
