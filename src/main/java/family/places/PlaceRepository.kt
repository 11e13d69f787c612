/*
 * Wraps the family API for a group's places: it adds, updates and deletes circle-shaped places and
 * loads the list through a PlacesCache. Only loadPlaces writes to the cache. Add, update and
 * delete do not touch it, so a call with reload true is needed to see their effect.
 */
package family.places

import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.map.GeoPoint
import ru.brivarix.safety.family.network.dto.place.PlaceCircleDto
import ru.brivarix.safety.family.network.dto.place.PlaceDto
import ru.brivarix.safety.family.network.dto.place.PlaceLocationDto
import ru.brivarix.safety.family.network.dto.place.PlaceTypeEnum
import ru.brivarix.safety.family.places.domain.data.GroupPlace

class PlaceRepository(
    apiProvider: FamilyApiProvider,
    private val placesCache: PlacesCache
) {

    /**
     * Because of the by delegate, every access to api goes through the provider's delegate rather
     * than a field set at construction.
     */
    private val api: FamilyApi by apiProvider.apiDelegate()
    /**
     * Places are always sent as circles, and the icon goes in the category field. Returns the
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
                address = address.orEmpty(),
                type = PlaceTypeEnum.Circle,
                circle = PlaceCircleDto(
                    center = PlaceLocationDto(
                        lat = point.lat,
                        lon = point.lon
                    ),
                    radius = radius
                ),
                category = icon
            )
        ).id
    }

    suspend fun deletePlace(placeId: Long) {
        api.deletePlace(placeId)
    }

    /**
     * reload defaults to true, so callers get a network fetch unless they ask for the cache.
     */
    suspend fun loadPlaces(groupId: Long, reload: Boolean = true): List<GroupPlace> {
        // The cache is used only when reload is false and an earlier load has finished. For
        // example, loadPlaces(7, reload = false) on a fresh cache still calls the API.
        if (!reload && placesCache.isLoaded) return placesCache.places

        // The with(GroupPlace) block makes GroupPlace the receiver, so toPlaces resolves within
        // its scope.
        val places = with(GroupPlace) { api.getPlaces(groupId).toPlaces() }
        // If the API call throws, this line is never reached and the cache keeps its previous
        // contents.
        placesCache.setPlaces(places)
        return places
    }

    suspend fun updatePlace(
        placeId: Long,
        name: String,
        address: String?,
        point: GeoPoint,
        radius: Double,
        icon: String?
    ): Long {
        // Builds the same circle DTO as addPlace, with id left null in the body and the place
        // addressed by placeId. Returns the id from the response.
        return api.updatePlace(
            placeId,
            PlaceDto(
                id = null,
                name = name,
                address = address.orEmpty(),
                type = PlaceTypeEnum.Circle,
                circle = PlaceCircleDto(
                    center = PlaceLocationDto(
                        lat = point.lat,
                        lon = point.lon
                    ),
                    radius = radius
                ),
                category = icon
            )
        ).id
    }
}

/** The name the notification settings screen knows the places repository by. */
typealias PlacesRepository = PlaceRepository
