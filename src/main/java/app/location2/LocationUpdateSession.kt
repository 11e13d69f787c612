package app.location2

import com.google.android.gms.location.LocationResult

/** Location updates requested from a [LocationSource], not yet started. */
interface LocationUpdateSession {
    /**
     * Starts the updates: [onLocationUpdate] gets every result, [availability] whether locations
     * can be had at all. Without a location permission nothing starts.
     */
    fun startUpdates(onLocationUpdate: suspend (LocationResult) -> Unit, availability: (Boolean) -> Unit)
}
