/*
 * Creates or edits places and converts between coordinates and addresses for a place editor.
 * savePlace updates when an id is given and otherwise adds under the current group; reverseGeocode
 * and searchLocation go through the resolver, and loadPrimaryLocation turns the current user's
 * location into a GeoPoint.
 */
package app.viewmodel2

import app.permissions.UserLocation
import app.extensions.awaitWithTimeout
import app.family.location.AddressResolver
import app.map.GeoPoint
import app.viewmodel.BaseViewModel
import errors.ErrorHandler
import family.places.PlaceRepository
import repository.GroupRepository

class PlaceViewModel(
    private val repository: PlaceRepository,
    private val familyRepo: GroupRepository,
    private val geocoder: AddressResolver,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    fun savePlace(id: Long?, name: String, address: String, pos: GeoPoint, radius: Double, category: String) = runOperation {
        val result = if (id != null) {
            repository.updatePlace(id, name, address, pos, radius, category)
        } else {
            // Adding needs a current group id; with none, `!!` throws a NullPointerException.
            val groupId = familyRepo.groupId!!
            repository.addPlace(groupId, name, address, pos, radius, category)
        }
        postSuccess(result)
    }

    fun reverseGeocode(pos: GeoPoint) = runOperation {
        postSuccess(geocoder.getAddressName(pos.lat, pos.lon))
    }

    fun searchLocation(locationName: String) = runFlowOperation<Any?> {
        // A null geocoding result emits nothing.
        geocoder.geocodeToCoordinates(locationName)?.let {
            emitSuccess(results, it)
        }
    }

    fun loadPrimaryLocation() = runOperation {
        // A missing user or location, or a value that is not a UserLocation, ends in null being
        // posted.
        val location = familyRepo.getCurrentUser()?.location?.awaitWithTimeout() as? UserLocation
        postSuccess(location?.let { GeoPoint(it.lat, it.lon) })
    }
}
