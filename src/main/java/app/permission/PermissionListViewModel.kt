/*
 * Builds the start-screen permission items and drives the location, activity recognition and
 * denial requests. It reports each outcome as a PermissionUiState through one LiveData. The item
 * builders ask PermissionsProvider for the current status when they are called, and each item
 * carries a checkedDelegate that checks again later. The request methods pass permission arrays to
 * PermissionsProvider and post ShowTitle, ShowMessage, ShowAcceptAction or ShowIcon with the
 * caller's requestCode, so the screen can tell which item a result belongs to. All posts go
 * through the private events field, and observers read it through eventsLiveData.
 */
package app.permission

import android.Manifest
import android.app.NotificationManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation3.R
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import app.viewmodel.BaseViewModel
import auth.AuthStore
import errors.ErrorHandler
import java.util.Locale
import permission.onboarding.StartPermissionData
import permissions3.PermissionUiState
import utils.emptyString

class PermissionListViewModel(
    private val authStore: AuthStore, private val permissionsProvider: PermissionsProvider, errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * Written only through postValue, so if several states arrive before the main thread delivers
     * them, only the latest one reaches observers.
     */
    private val events = MutableLiveData<PermissionUiState>()

    /**
     * The single item sends the user to settings. checkedDelegate reads the policy access state each
     * time it is invoked, not when the list is built.
     */
    internal fun getNotificationItems(notificationManager: NotificationManager) = ArrayList<StartPermissionData>().apply {
        add(
            StartPermissionData(
                icon = R.drawable.ic_settings_alert,
                title = R.string.permission_start_title_5,
                description = R.string.permission_start_description_5,
                permission = String.emptyString(),
                isGeo = false,
                isCriticalAlert = true,
                checkedDelegate = { notificationManager.isNotificationPolicyAccessGranted })
        )
    }

    val eventsLiveData: LiveData<PermissionUiState> get() = events


    fun completeOnboarding() {
        // Marks post-registration onboarding as done in AuthStore; nothing in this class reads the
        // flag back.
        authStore.isPostRegistrationComplete = true
    }


    /**
     * Returns only the items whose permissions are still missing, so a device with everything
     * granted gets an empty list. Example: on API 29 with fine and coarse granted, background
     * denied and activity recognition granted, the location item is still added because background
     * is part of the check, and the activity item is not.
     */
    internal fun buildLocationItems(): ArrayList<StartPermissionData> {
        val startPermissionDataList = ArrayList<StartPermissionData>()
        val permissionsToCheck = permissionsProvider.checkPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).toMutableList()

        // Background location exists as its own permission only from Q, so on older levels it
        // takes no part in the location check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsToCheck.add(permissionsProvider.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        }
        val hasLocationPermissions =
            permissionsToCheck.all { it == PermissionStatus.Granted }
        if (!hasLocationPermissions) {
            // This item's checkedDelegate tests fine and coarse only, not background, and runs
            // each time it is invoked.
            startPermissionDataList.add(
                StartPermissionData(
                    icon = R.drawable.ic_location,
                    title = R.string.permission_start_title_1,
                    description = R.string.permission_start_description_1,
                    permission = String.emptyString(),
                    isGeo = true,
                    isCriticalAlert = false,
                    checkedDelegate = {
                        val permissions = permissionsProvider.checkPermissions(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        permissions.all { it == PermissionStatus.Granted }
                    }
                )
            )
        }
        // Activity recognition is a runtime permission from Q on; below Q no item is added for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val isActivityRecognitionGranted = permissionsProvider.checkPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PermissionStatus.Granted
            if (!isActivityRecognitionGranted) {
                startPermissionDataList.add(
                    StartPermissionData(
                        icon = R.drawable.ic_navigation,
                        title = R.string.permission_start_title_3,
                        description = R.string.permission_start_description_3,
                        permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Manifest.permission.ACTIVITY_RECOGNITION
                        } else {
                            String.emptyString()
                        },
                        isGeo = false,
                        isCriticalAlert = false,
                        checkedDelegate = {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                permissionsProvider.checkPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PermissionStatus.Granted
                            } else {
                                true
                            }
                        }
                    )
                )
            }
        }
        return startPermissionDataList
    }

    /**
     * Below Q there is no separate background permission, so it counts as granted, and
     * requestLocation then never takes a background branch.
     */
    private fun isBackgroundLocationGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return permissionsProvider.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PermissionStatus.Granted
        }
        return true
    }

    /**
     * A permission refused for good posts ShowTitle (the "change it in settings?" prompt) with the
     * title lowercased in the default locale; every result posts ShowMessage, which redraws the
     * item. postValue lets the callbacks run on any thread.
     */
    private fun postPermissionRequest(requestCode: Int, title: String, vararg permissions: String) {
        permissionsProvider.requestPermissions(arrayOf(*permissions), {
            events.postValue(PermissionUiState.ShowTitle(requestCode, title.lowercase(Locale.getDefault())))
        }, onForceUse = { _, _ ->
            events.postValue(
                PermissionUiState.ShowMessage(
                    requestCode
                )
            )
        })
    }

    /**
     * Picks one action from the current grant state, and the when branches are checked in order,
     * so the R cases win over the Q cases. On R and above, fine and coarse are requested first,
     * and background is offered later only behind ShowAcceptAction. On Q, background is asked for
     * alone once fine is held, or together with fine and coarse when it is not. Example: API 29
     * with fine and coarse granted and background denied gives isLocation true, and the third
     * branch asks for background alone.
     */
    fun requestLocation(requestCode: Int, title: String) {

        val hasBackgroundLocation = isBackgroundLocationGranted()
        val hasFineLocation = permissionsProvider.checkPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).all { it == PermissionStatus.Granted }

        // True when foreground location is held but background is not; on R and above those cases
        // are already caught by the R branches, so only Q reaches the branch that uses it.
        val isLocation = hasFineLocation && !hasBackgroundLocation

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasFineLocation -> {
                postPermissionRequest(
                    requestCode,
                    title,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasBackgroundLocation -> {
                // Nothing is requested yet: the screen gets an action, and only running that
                // action starts the background request.
                events.postValue(PermissionUiState.ShowAcceptAction(requestCode) {
                    postPermissionRequest(
                        requestCode,
                        title,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                })
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isLocation -> {
                postPermissionRequest(
                    requestCode,
                    title,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !hasFineLocation -> {
                postPermissionRequest(
                    requestCode,
                    title,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }

            // Reached below Q, where background counts as granted and only fine and coarse matter.
            !hasFineLocation -> {
                postPermissionRequest(
                    requestCode,
                    title,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }

            else -> {
                // Every location permission needed at this level is already held, so the item is
                // only shown as done.
                events.postValue(PermissionUiState.ShowIcon(requestCode))
            }
        }
    }

    /**
     * Asks again only when the provider reports the permission as Denied; any other status posts
     * nothing. The first callback posts ShowTitle as postPermissionRequest does. The result
     * callback posts ShowMessage only when the permission was granted, whereas
     * postPermissionRequest posts it on every result.
     */
    fun handlePermissionDenied(requestCode: Int, permission: String, title: String) {
        val isPermissionActuallyDenied = permissionsProvider.checkPermission(permission) as? PermissionStatus.Denied
        isPermissionActuallyDenied?.let {
            permissionsProvider.requestPermission(
                permission,
                {
                    events.postValue(
                        PermissionUiState.ShowTitle(
                            requestCode,
                            title.lowercase(Locale.getDefault())
                        )
                    )
                },
                onForceUse = { _, isGranted ->
                    if (isGranted) {
                        events.postValue(
                            PermissionUiState.ShowMessage(
                                requestCode
                            )
                        )
                    }
                })
        }
    }
}
