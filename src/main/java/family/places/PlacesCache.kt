/*
 * In-memory holder for the last loaded place list. isLoaded becomes true on the first setPlaces
 * call, even for an empty list, and nothing shown resets it.
 */
package family.places

import ru.brivarix.safety.family.places.domain.data.GroupPlace

class PlacesCache : PlaceResolver {
    private var loaded = false
    private var list: List<GroupPlace> = emptyList()
    override val isLoaded: Boolean
        get() = loaded
    override val places: List<GroupPlace>
        get() = list

    fun setPlaces(places: List<GroupPlace>) {
        this.list = places
        loaded = true
    }
}
