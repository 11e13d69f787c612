package app.location

/**
 * Suspending storage for locations.
 */
interface LocationDao {

    /** Stores [locationDto]; returns the row id of the stored row. */
    suspend fun insertLocation(locationDto: LocationDto): Long

    suspend fun getAllLocations(): List<LocationDto>

    suspend fun deleteLocations(list: List<LocationDto>)

}
