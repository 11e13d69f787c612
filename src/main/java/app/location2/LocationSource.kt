package app.location2

import android.location.Location
import com.google.android.gms.location.LocationRequest

/**
 * The device's location: one-off fixes ([getCurrentLocation2], [getLastLocation2]) and a stream of
 * updates ([requestUpdates]) that runs until [disable].
 */
interface LocationSource {
    /** A fresh fix; throws LocationPermissionDenied without a location permission. */
    suspend fun getCurrentLocation2(): Location

    /** The last known fix; throws LocationPermissionDenied without a location permission. */
    suspend fun getLastLocation2(): Location

    /** Prepares updates for [request]; they start with [LocationUpdateSession.startUpdates]. */
    fun requestUpdates(request: LocationRequest.Builder): LocationUpdateSession

    /** Suspends while updates run, until [disable]. */
    suspend fun awaitEnabled()

    /** Stops the updates. */
    fun disable()

    /** True while updates run. */
    val isEnabled: Boolean
}
