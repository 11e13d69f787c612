package geo.location

import app.location.LocationDao
import app.location.LocationDto

/**
 * The device's own fixes waiting to be sent, kept in the locations table. Rows are keyed by
 * timestamp, so a fix with the timestamp of a stored one replaces it. Rows stay until they are
 * deleted after a successful send.
 */
class LocationLocalSource(private val locationDao: LocationDao) {

    /** Stores [location] until it is sent. */
    suspend fun insertLocation(location: LocationDto) {
        locationDao.insertLocation(location)
    }

    /** Every stored fix not yet deleted; an empty list when there are none. */
    suspend fun getPendingLocations(): List<LocationDto> = locationDao.getAllLocations()

    /** Deletes the rows of [locations] (matched by timestamp), typically the ones just sent. */
    suspend fun deleteLocations(locations: List<LocationDto>) {
        locationDao.deleteLocations(locations)
    }
}
