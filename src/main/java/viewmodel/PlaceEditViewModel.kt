package viewmodel

import androidx.lifecycle.LiveData
import app.location2.LocationSource
import app.map.GeoPoint
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import errors.ErrorHandler
import family.places.PlaceRepository
import geo.location.GeoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.GroupRepository

/**
 * The add/edit place screen: saves a circular place of the user's family and finds points and
 * addresses for the map picker.
 */
class PlaceEditViewModel(
    private val placeRepository: PlaceRepository,
    private val geoRepository: GeoRepository,
    private val groupRepository: GroupRepository,
    private val locationSource: LocationSource,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    /**
     * The device's last known position, for centring the map on a new place; one value, null
     * when the position cannot be had.
     */
    val primaryLocation: Flow<GeoPoint?> = flow {
        val location = runCatching { locationSource.getLastLocation2() }.getOrNull()
        emit(location?.let { GeoPoint(it.latitude, it.longitude) })
    }

    /**
     * Saves the place: with [id] the existing place is updated (POST place?id), without it a new
     * place is added to the user's family (POST place?groupId). [code] is the kind's server
     * category. The result is the place's id.
     */
    fun savePlace(
        id: Long?,
        name: String,
        address: String,
        point: GeoPoint,
        radius: Int,
        code: String,
    ): LiveData<ViewState<Long>> = runOperation {
        val placeId = if (id != null) {
            placeRepository.updatePlace(id, name, address, point, radius.toDouble(), code)
        } else {
            val groupId = checkNotNull(groupRepository.groupId) { "The user is in no family" }
            placeRepository.addPlace(groupId, name, address, point, radius.toDouble(), code)
        }
        postSuccess(liveData, placeId)
    }

    /**
     * The point the geocoding service finds for the address [query] (GET geo/search): a Result
     * with the point, or nothing when the query is blank or nothing is found. A failure comes as
     * Loaded with the error.
     */
    fun getGeoInfo(query: String): Flow<ViewState<GeoPoint>> = flow {
        if (query.isBlank()) return@flow
        val state: ViewState<GeoPoint>? = try {
            val found = geoRepository.getLastGeo(query)
            val lat = found?.lat
            val lon = found?.lon
            if (lat != null && lon != null) ViewState.Result(GeoPoint(lat, lon)) else null
        } catch (e: Exception) {
            ViewState.Loaded(errorHandler.handle(e))
        }
        if (state != null) emit(state)
    }

    /** The street address at [point] (GET geo/reverse), empty when the service knows none. */
    fun getAddress(point: GeoPoint): LiveData<ViewState<String>> = runOperation {
        postSuccess(liveData, geoRepository.getAddressText(point.latitude, point.longitude).orEmpty())
    }
}
