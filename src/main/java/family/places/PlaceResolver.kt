package family.places

import ru.brivarix.safety.family.places.domain.data.GroupPlace

/**
 * Read side of the places cache: the group's places as last loaded by PlaceRepository.
 */
interface PlaceResolver {
    /** True once a list was stored, even an empty one. */
    val isLoaded: Boolean

    /** The places last loaded; empty before the first load. */
    val places: List<GroupPlace>
}
