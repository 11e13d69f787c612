/*
 * Shares the latest location fix with observers through read-only LiveData.
 */
package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LocationPublisher {
    private val locationData = MutableLiveData<LocationDto>()

    val location: LiveData<LocationDto> get() = locationData

    fun postLocation(location: LocationDto) {
        // postValue can be called from any thread; if several posts arrive before dispatch,
        // observers get only the last one.
        locationData.postValue(location)
    }
}
