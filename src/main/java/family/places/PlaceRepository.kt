package family.places

import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.map.GeoPoint
import ru.brivarix.safety.family.network.dto.place.PlaceCircleDto
import ru.brivarix.safety.family.network.dto.place.PlaceDto
import ru.brivarix.safety.family.network.dto.place.PlaceLocationDto
import ru.brivarix.safety.family.network.dto.place.PlaceTypeEnum
import ru.brivarix.safety.family.places.domain.data.GroupPlace

internal class PlaceRepository(
    apiProvider: FamilyApiProvider,
    private val placesCache: PlacesCache
) {

    private val api: FamilyApi by apiProvider.apiDelegate()
    /**
     * Places are always sent as circles, and the icon goes in the description field. Returns the
     * id from the API response.
     */
    suspend fun addPlace(
        groupId: Long,
        name: String,
        address: String?,
        point: GeoPoint,
        radius: Double,
        icon: String?
    ): Long {
        return api.addPlace(
            groupId,
            PlaceDto(
                id = null,
                name = name,
                address = address,
                description = icon,
                type = PlaceTypeEnum.Circle,
                circle = PlaceCircleDto(
                    point = PlaceLocationDto(
                        latitude = point.latitude,
                        longitude = point.longitude
                    ),
                    radius = radius
                )
            )
        ).id
    }

    /**
     * Leaves the cache as it is, so call loadPlaces to refresh it.
     */
    suspend fun deletePlace(placeId: Long) {
        api.deletePlace(placeId)
    }

    /**
     * With reload false, a loaded cache is returned without a network call. The default always
     * fetches.
     */
    suspend fun loadPlaces(groupId: Long, reload: Boolean = true): List<Place> {
        if (!reload && placesCache.isLoaded) return placesCache.places

        val places = GroupPlace.toPlaces(api.getPlaces(groupId))
        // The fresh list replaces the cache, so later non-reload calls return it.
        placesCache.setPlaces(places)
        return places
    }

    /**
     * Same payload as addPlace. The place id goes as an argument and the body id stays null.
     */
    suspend fun updatePlace(
        placeId: Long,
        name: String,
        address: String?,
        point: GeoPoint,
        radius: Double,
        icon: String?
    ): Long {
        return api.updatePlace(
            placeId,
            PlaceDto(
                id = null,
                name = name,
                address = address,
                description = icon,
                type = PlaceTypeEnum.Circle,
                circle = PlaceCircleDto(
                    point = PlaceLocationDto(
                        latitude = point.latitude,
                        longitude = point.longitude
                    ),
                    radius = radius
                )
            )
        ).id
    }
}
