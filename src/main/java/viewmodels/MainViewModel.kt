package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.ErrorHandler
import app.family.sync.GroupsRepository
import app.permissions.Group2
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import family.places.PlaceRepository
import repository.GroupRepository
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import timber.log.Timber

/** The family's places and premium state for the main screen's map. */
class MainViewModel(
    private val groupRepository: GroupRepository,
    private val placeRepository: PlaceRepository,
    private val groupsRepository: GroupsRepository,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {

    /** The family's places (none without a family); the inner LiveData carries the list. */
    fun places(): LiveData<ViewState<LiveData<List<GroupPlace>>>> = runOperation {
        val groupId = groupRepository.groupId
        val places = if (groupId != null) placeRepository.loadPlaces(groupId) else emptyList()
        postSuccess(MutableLiveData(places))
    }

    /**
     * Whether the user's family has premium, as the backend holds it now (a promo code or a paid
     * order gives it, its end takes it away); false without a family or when loading fails.
     */
    fun isPremium(): LiveData<Boolean> = androidx.lifecycle.liveData {
        val premium = try {
            groupsRepository.getGroups2().firstOrNull()?.isPremium == true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
        emit(premium)
    }

    /** Loads the user's family (null when the user has none). */
    fun family(): LiveData<ViewState<Group2?>> = runOperation {
        postSuccess(groupRepository.getGroup())
    }
}
