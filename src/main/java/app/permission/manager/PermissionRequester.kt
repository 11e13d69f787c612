package app.permission.manager

/**
 * The permission service is declared once, as [PermissionsProvider]; this name points at it, so a
 * Koin definition under either name serves both.
 */
typealias PermissionRequester = PermissionsProvider
