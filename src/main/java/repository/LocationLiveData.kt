/*
 * Merges a member's stored location with live device fixes into one stream of UserLocation values.
 * While it has active observers, it takes one value from the stored source, then emits a new
 * UserLocation for each LocationDto that arrives from the current-location source. Both
 * subscriptions are dropped when it becomes inactive and made again on the next activation.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.extensions.toMillis
import app.location.LocationDto
import app.permissions.UserLocation
import timber.log.Timber
import java.util.UUID

class LocationLiveData(
    private val userId: Long,
    private val dbLoc: LiveData<UserLocation>,
    private val currentLocation: LiveData<LocationDto>
) : MutableLiveData<UserLocation>() {

    private var dbObserver: Observer<UserLocation>? = null
    private var locationObserver: Observer<LocationDto>? = null

    /** Update value only when the stored location is non-null. */
    private fun applyDbLocation(location: UserLocation?) {
        location?.let { setValue(it) }
    }

    /**
     * Converts a [LocationDto] into a [UserLocation] with a random id
     * and emits it to observers.
     */
    private fun applyCurrentLocation(location: LocationDto) {
        // Each fix gets its own random id instead of one derived from its data, so two fixes with
        // equal coordinates and times still differ.
        val id = UUID.randomUUID().toString()
        val timestamp = location.timestamp.toMillis()
        val sourceTime = location.sourceTime.toMillis()
        val userLocation = UserLocation(
            id = id,
            userId = userId,
            lon = location.longitude,
            lat = location.latitude,
            alt = location.alt,
            radius = location.radius,
            time = timestamp,
            sourceTime = sourceTime,
            motionType = null,
            speed = location.speed,
            power = location.batteryLevel
        )
        setValue(userLocation)
    }

    override fun onActive() {
        super.onActive()
        Timber.d("LocLiveData active")
        dbObserver = object : Observer<UserLocation> {
            override fun onChanged(value: UserLocation) {
                // Removing itself before applying the value makes the stored location a one-shot
                // seed, so later database changes are ignored until the next activation and the
                // live fixes take over.
                dbLoc.removeObserver(this)
                applyDbLocation(value)
            }
        }
        dbObserver?.let { observer ->
            dbLoc.observeForever(observer)
        }
        // Each fix is converted and emitted as it arrives and replaces whatever value was set
        // before.
        locationObserver = Observer { location -> applyCurrentLocation(location) }
        locationObserver?.let { observer ->
            currentLocation.observeForever(observer)
        }
    }

    override fun onInactive() {
        super.onInactive()
        Timber.d("LocLiveData inactive")
        // Without these removals the sources would keep calling this object after its observers
        // are gone; a stored value not yet delivered is also dropped here.
        dbObserver?.let { dbLoc.removeObserver(it) }
        locationObserver?.let { currentLocation.removeObserver(it) }
    }

}
