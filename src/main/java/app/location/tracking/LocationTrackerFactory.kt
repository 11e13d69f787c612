package app.location.tracking

import android.content.Context
import app.location2.LocationSource
import app.location3.AuthChecker
import app.location3.LocationTracker
import app.sync.LocationSyncManager
import auth.AuthStore
import timber.log.Timber

/**
 * Builds the foreground LocationTracker: every fix goes to the LocationSyncManager (published on
 * the map, cached and sent); changes of location availability are logged.
 */
object LocationTrackerFactory {
    fun create(
        context: Context,
        locationSource: LocationSource,
        authStore: AuthStore,
        locationSyncManager: LocationSyncManager,
    ): LocationTracker = LocationTracker(
        context,
        locationSource,
        AuthChecker(authStore),
        onLocationTrack = { result -> result.lastLocation?.let { locationSyncManager.processLocation(it) } },
        onLocationAvailability = { available -> Timber.d("Location available: $available") }
    )
}
