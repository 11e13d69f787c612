package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.places.PlaceType

/**
 * Activity-scoped hand-over of a place kind: the category dialog posts the chosen kind, and the
 * add/edit place screen observes [selectedCategory]. The screen writes null when it opens, so a
 * choice from an earlier visit is not applied again.
 */
class PlaceSearchViewModel : ViewModel() {

    private val selected = MutableLiveData<PlaceType?>()

    val selectedCategory: LiveData<PlaceType?> get() = selected

    fun selectCategory(category: PlaceType?) {
        selected.value = category
    }

    /** Same as [selectCategory], from the category dialog. */
    fun postMessage(category: PlaceType) = selectCategory(category)
}
