package session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.Event

/**
 * Shared by the screens of the main navigation graph: any of them calls [notifyChanged] after
 * changing the family or its places, and the main screen re-frames the map on each [updates] event.
 */
class UserSession : ViewModel() {
    private val updatesData = MutableLiveData<Event<Unit>>()

    fun updates(): LiveData<Event<Unit>> = updatesData

    fun notifyChanged() {
        updatesData.value = Event(Unit)
    }
}
