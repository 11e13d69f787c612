package family.places

internal class PlacesCache : PlacesStore {
    private var loaded = false
    private var list: List<Place> = emptyList()
    override val isLoaded: Boolean
        get() = loaded
    override val places: List<Place>
        get() = list

    /**
     * Marks the cache loaded even when the list is empty.
     */
    fun setPlaces(places: List<Place>) {
        this.list = places
        loaded = true
    }
}
