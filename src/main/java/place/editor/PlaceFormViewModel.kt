package place.editor

import androidx.lifecycle.ViewModel

/**
 * Keeps a place form's title, description and map item; only these two methods can change them.
 */
class PlaceFormViewModel: ViewModel() {

    var title: String? = null
        private set
    var description: String? = null
        private set
    var locations: MapItem? = null
        private set

    /**
     * Returns to the freshly created, all-null state.
     */
    fun clear(){
        title = null
        description = null
        locations = null
    }

    /**
     * Sets all three fields together, never partially.
     */
    fun setDetails(title: String, description: String, locations: MapItem){
        this.title = title
        this.description = description
        this.locations = locations
    }
}
