/*
 * Decides when to prompt for location access and runs the prompt. saveLastRequestTime stamps the
 * current time into appLocalStorage.birthday, and shouldAskAgain reads that stamp back to allow a
 * new prompt once a calendar day has passed. requestLocation checks the foreground and background
 * grants and picks which permissions to ask for by Android version. It posts completion to
 * liveData when the prompt's callback fires, or at once when nothing is missing.
 */
package location

import android.Manifest
import app.viewstate.ViewState
import android.os.Build
import androidx.lifecycle.LiveData
import app.viewmodel.BaseViewModel
import java.util.Calendar
import app.preferences.UserPreferences
import vd.ErrorHandler
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider

class LocationPermissionViewModel(
    private val permissionsProvider: PermissionsProvider,
    private val appLocalStorage: UserPreferences,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    fun saveLastRequestTime() {
        val startPremiumLiveCalendar = Calendar.getInstance()
        appLocalStorage.birthday = startPremiumLiveCalendar
    }

    /**
     * Returns true when no stamp exists. It compares calendar days, not elapsed hours. A stamp at
     * 23:59 on day 100 and now at 00:01 on day 101 gives 101 - 100 = 1, so true; a stamp from the
     * same day gives 0, so false.
     */
    fun shouldAskAgain(): Boolean {
        val startPremiumLiveCalendar =
            appLocalStorage.birthday ?: return true
        val now = Calendar.getInstance()
        // A saved time from another year always counts as at least a day ago
        if (now.get(Calendar.YEAR) != startPremiumLiveCalendar.get(Calendar.YEAR)) return true
        return (now
            .get(Calendar.DAY_OF_YEAR)
                - startPremiumLiveCalendar.get(Calendar.DAY_OF_YEAR)) >= 1
    }

    // Requests whichever location permissions are still missing, then posts completion
    fun requestLocation(): LiveData<ViewState<Unit>> {
        return runOperation {
            // Both grants are read once before branching. Every callback ignores its results, so
            // completion is posted whatever the user answers.
            val isBackgroundLocationGranted = isBackgroundLocationGranted()
            val isLocationPermissionGranted = isLocationPermissionGranted()
            // From R onward a missing background grant is requested alone, once foreground
            // location is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && isLocationPermissionGranted && !isBackgroundLocationGranted
            ) {
                permissionsProvider.requestPermission(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) { _, _ -> postDone(liveData) }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && isLocationPermissionGranted && !isBackgroundLocationGranted
            ) {
                // Reached only on Q itself, because R and later take the branch above.
                permissionsProvider.requestPermission(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) { _, _ -> postDone(liveData) }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && !isLocationPermissionGranted) {
                // On Q with foreground missing, the background permission is requested in the same
                // batch as fine and coarse.
                permissionsProvider.requestPermissions(arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )) { _, _ ->
                    postDone(liveData)
                }
            } else if (!isLocationPermissionGranted) {
                // Below Q only foreground permissions are requested, since background location is
                // a separate permission from Q onward; from R onward foreground comes first.
                permissionsProvider.requestPermissions(arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )) { _, _ ->
                    postDone(liveData)
                }
            } else {
                // Nothing is missing, so completion posts at once without any prompt.
                postDone(liveData)
            }
        }
    }

    private fun isBackgroundLocationGranted(): Boolean {
        // Below Q there is no separate background permission, so it counts as granted there and
        // never triggers a request.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            permissionsProvider
                .checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                    PermissionStatus.Granted
        else true
    }

    /**
     * Foreground access counts only if both fine and coarse report Granted.
     */
    fun isLocationPermissionGranted(): Boolean =
        permissionsProvider
            .checkPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
            .all { it == PermissionStatus.Granted }
}
