/*
 * Turns location updates on and off, forwarding results and availability to the given callbacks.
 * Updates start only when a location permission is granted and the user is authorized; otherwise
 * the start waits until a later enableIfReady() call finds both conditions met.
 */
package app.location3

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import activestate.RefreshController
import app.location2.LocationSource
import common.hasAnyPermission
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

class LocationTracker(
    private val context: Context,
    private val locator: LocationSource,
    private val authChecker: AuthChecker,
    private val onLocationTrack: (LocationResult) -> Unit,
    private val onLocationAvailability: (Boolean) -> Unit
) : activestate.RefreshController {

    private var enabled = false

    // Set when enable() could not start tracking; enableIfReady() retries it
    private var enablePending = false

    fun enableIfReady() {
        // Retries only while still enabled, so a disable() in between drops the pending start.
        if (enabled && enablePending) {
            enable()
        }
    }

    override fun disable() {
        enabled = false
        locator.disable()
    }

    override fun enable() {
        // This is set first, so a start that could not run still counts as enabled for
        // enableIfReady().
        enabled = true
        if (hasAnyPermission(
                context,
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION
            ) && authChecker.isAuthorized()
        ) {
            enablePending = false
            locator.requestUpdates(LocationRequest.Builder(100, 10000L))
                .startUpdates({ onLocationTrack(it) }, onLocationAvailability)
        } else {
            enablePending = true
        }
    }

}
