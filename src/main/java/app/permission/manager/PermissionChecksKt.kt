/*
 * Shortcut checks over a PermissionsProvider, each true only when checkPermission returns Granted
 * for one fixed manifest permission.
 */
package app.permission.manager

import android.Manifest
import android.os.Build

fun PermissionsProvider.isStorageGranted() = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionStatus.Granted

fun PermissionsProvider.isCameraGranted() = checkPermission(Manifest.permission.CAMERA) == PermissionStatus.Granted

fun PermissionsProvider.isCoarseLocationGranted() = checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionStatus.Granted

fun PermissionsProvider.isFineLocationGranted() = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PermissionStatus.Granted

fun PermissionsProvider.isContactsGranted() = checkPermission(Manifest.permission.READ_CONTACTS) == PermissionStatus.Granted

/**
 * ACTIVITY_RECOGNITION is checked only from API 29 (Q) on; older versions report it as granted
 * without asking the provider.
 */
fun PermissionsProvider.isActivityRecognitionGranted() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    checkPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PermissionStatus.Granted else true

/**
 * The same rule holds for background location: below Q it counts as granted, so only fine and
 * coarse location can then be missing.
 */
fun PermissionsProvider.isBackgroundLocationGranted() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PermissionStatus.Granted else true
