/*
 * Builds the permission rows for a settings screen and turns taps on them into permission requests
 * and UI states. Each row is a PermissionModel whose lambdas ask PermissionsProvider for status
 * when they run, so a row shows the current status rather than one captured when the row was
 * built. Every outcome, including the provider's denied-forever and force-use callbacks, is posted
 * to one LiveData that the screen reads through getResult. Location uses its own staged flow in
 * requestLocationPermissions, chosen by SDK level and by which of foreground and background access
 * is granted. The position passed in each state is the row's index in the list built by
 * buildItems.
 */
package permissions3

import analytics.AnalyticsTracker
import android.Manifest
import android.app.NotificationManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.R
import model.PermissionModel
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import resources.ResourceManager
import utils.emptyString

class PermissionsViewModel(
    private val permissionsProvider: PermissionsProvider,
    private val resourceManager: ResourceManager,
    private val settingAnalytics: AnalyticsTracker
) : ViewModel() {

    /**
     * Written only with postValue, so states can be posted from any thread. Several posts made
     * before the main thread runs collapse into the last one.
     */
    private val result: MutableLiveData<PermissionUiState> =
        MutableLiveData<PermissionUiState>()

    fun getResult(): LiveData<PermissionUiState> = result

    private fun checkPermission(value: String): PermissionStatus =
        permissionsProvider.getStatus(value)

    /**
     * Below Android 10 background location is not a separate permission, so it counts as granted.
     * This lets the location checks pass once fine and coarse are granted.
     */
    private fun isBackgroundLocationGranted(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) is PermissionStatus.Granted
    } else {
        true
    }

    private fun requestPermissions(
        position: Int,
        title: String,
        vararg permission: String,
    ) {
        // Only the two callbacks post a state. A permission denied forever posts ShowTitle with
        // the lowercased title, a force-use posts ShowMessage, and a plain grant posts nothing
        // here.
        permissionsProvider.requestPermissions(arrayOf(*permission), onDeniedForever = {
            result.postValue(PermissionUiState.ShowTitle(position, title.lowercase()))
        }, onForceUse = { _, _ ->
            result.postValue(PermissionUiState.ShowMessage(position))
        })
    }

    /**
     * Returns a one-row list. The row's click does nothing once policy access is granted.
     * Otherwise it runs the caller's onClick, then records analytics and posts ShowMessage without
     * checking the access again.
     */
    fun buildNotificationItems(
        notificationManager: NotificationManager,
        position: Int,
        onClick: () -> Unit,
    ): List<PermissionModel> {
        val list = mutableListOf<PermissionModel>()
        list.add(
            PermissionModel(
                title = resourceManager.getString(R.string.system_settings_title),
                subtitle = resourceManager.getString(R.string.system_settings_description),
                isGranted = { notificationManager.isNotificationPolicyAccessGranted },
                onClickAction = {
                    if (!notificationManager.isNotificationPolicyAccessGranted) {
                        onClick()
                        settingAnalytics.setNotificationPolicyEnabled(true)
                        result.postValue(PermissionUiState.ShowMessage(position))
                    }
                },
            )
        )
        return list
    }

    /**
     * Generic row for a single runtime permission. A click posts ShowIcon when it is granted, asks
     * for it when it is denied, and posts ShowMessage for any other status. It then reads the
     * status again to report analytics.
     */
    private fun createPermissionItem(
        position: Int,
        title: String,
        subtitle: String,
        permission: String,
    ): PermissionModel = PermissionModel(title = title,
        subtitle = subtitle,
        isGranted = { checkPermission(permission) is PermissionStatus.Granted },
        onClickAction = {
            when (checkPermission(permission)) {
                is PermissionStatus.Granted -> {
                    result.postValue(
                        PermissionUiState.ShowIcon(position)
                    )
                }
                is PermissionStatus.Denied -> {
                    permissionsProvider.requestPermission(
                        permission = permission,
                        onDeniedForever = {
                            result.postValue(
                                PermissionUiState.ShowTitle(
                                    position,
                                    title.lowercase()
                                )
                            )
                        },
                        onForceUse = { _, _ ->
                            result.postValue(PermissionUiState.ShowMessage(position))
                        }
                    )
                }
                else -> {
                    result.postValue(PermissionUiState.ShowMessage(position))
                }
            }
            val isGranted = checkPermission(permission) is PermissionStatus.Granted
            if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                // Analytics gets the inverse of the status read after the request call. For
                // example, a camera click while not granted calls setCameraEnabled(true).
                // Permissions other than these three send no analytics.
                settingAnalytics.setStorageEnabled(isGranted.not())
            }
            if (permission == Manifest.permission.CAMERA) {
                settingAnalytics.setCameraEnabled(isGranted.not())
            }
            if (permission == Manifest.permission.ACTIVITY_RECOGNITION) {
                settingAnalytics.setActivityRecognitionEnabled(isGranted.not())
            }
        })

    /**
     * Row positions are location 0, storage 1, activity recognition 2 (Android 10 and later only)
     * and camera last. Camera is 3 with activity recognition and 2 without it, so positions stay
     * contiguous and match list indices.
     */
    fun buildItems(): List<PermissionModel> {
        val list = mutableListOf<PermissionModel>()
        val locationTitle = resourceManager.getString(R.string.location_title)
        // Location row. Its description reads done when foreground and background are both
        // granted, allow_always when only foreground is granted, and is empty otherwise. Its
        // isGranted checks only fine and coarse.
        list.add(
            PermissionModel(title = locationTitle,
                subtitle = resourceManager.getString(R.string.location_description),
                getDescription = {
                    val isBackgroundGranted = isBackgroundLocationGranted()
                    val isLocationGranted = permissionsProvider.getStatuses(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ).all { it is PermissionStatus.Granted }
                    if (isLocationGranted && isBackgroundGranted) {
                        resourceManager.getString(R.string.done)
                    } else if (isLocationGranted && !isBackgroundGranted) {
                        resourceManager.getString(R.string.allow_always)
                    } else {
                        String.emptyString()
                    }
                },
                isGranted = {
                    permissionsProvider.getStatuses(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ).all { it is PermissionStatus.Granted }
                },
                onClickAction = {
                    val isBackgroundGranted = isBackgroundLocationGranted()
                    val isLocationGranted = permissionsProvider.getStatuses(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ).all { it is PermissionStatus.Granted }
                    if (isLocationGranted.not() && isBackgroundGranted.not()) {
                        // With nothing granted, the request waits until the user accepts the
                        // ShowAcceptAction prompt at position 0. When any location access exists,
                        // the staged request starts at once and analytics gets false.
                        settingAnalytics.setBackgroundLocationEnabled(true)
                        result.postValue(
                            PermissionUiState.ShowAcceptAction(0, onAccept = {
                                requestLocationPermissions(
                                    0,
                                    locationTitle
                                )
                            })
                        )
                    } else {
                        requestLocationPermissions(0, locationTitle)
                        settingAnalytics.setBackgroundLocationEnabled(false)
                    }
                })
        )
        list.add(
            createPermissionItem(1, resourceManager.getString(R.string.storage_title),
                resourceManager.getString(R.string.storage_description),
                Manifest.permission.READ_EXTERNAL_STORAGE)
        )
        // Activity recognition is a runtime permission only from Android 10, so the row is left
        // out below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            list.add(
                createPermissionItem(2, resourceManager.getString(R.string.activity_recognition_title),
                    resourceManager.getString(R.string.activity_recognition_description),
                    Manifest.permission.ACTIVITY_RECOGNITION)
            )
        }
        list.add(
            createPermissionItem(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 3 else 2,
                resourceManager.getString(R.string.camera_title),
                resourceManager.getString(R.string.camera_description),
                Manifest.permission.CAMERA,
            )
        )
        return list
    }

    /**
     * Picks the next location request from SDK level and current grants. On Android 11 and later,
     * fine and coarse are asked for first. A later call with those granted shows
     * ShowBackgroundAcceptAction, whose accept asks for background alone.
     */
    fun requestLocationPermissions(
        position: Int,
        title: String,
    ) {
        val isBackgroundGranted = isBackgroundLocationGranted()
        val isLocationGranted = permissionsProvider.getStatuses(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).all { it is PermissionStatus.Granted }
        // Only read in the Android 10 branch. On Android 11 and later the branches above already
        // cover this case.
        val showBackgroundRationale = isLocationGranted && !isBackgroundGranted
        val isSdk30 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        val isSdk29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        if (isSdk30 && !isLocationGranted) {
            requestPermissions(
                position,
                title,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } else if (isSdk30 && !isBackgroundGranted) {
            // Background location is asked for in a separate step on Android 11 and later
            result.postValue(
                PermissionUiState.ShowBackgroundAcceptAction(position, onAccept = {
                    requestPermissions(
                        position,
                        title,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                })
            )
        } else if (isSdk29 && showBackgroundRationale) {
            // Android 10 with foreground granted: asks for background by itself.
            requestPermissions(
                position,
                title,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else if (isSdk29 && !isLocationGranted) {
            // Android 10 with foreground missing: fine, coarse and background are asked for in one
            // request.
            requestPermissions(
                position,
                title,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else if (!isLocationGranted) {
            // Below Android 10 only fine and coarse exist to ask for.
            requestPermissions(
                position,
                title,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } else {
            // Everything needed is granted, so the row just shows its icon.
            result.postValue(PermissionUiState.ShowIcon(position))
        }
    }
}
