package sos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import common.Event

/**
 * Keeps the screens that show an incoming SOS in step: when the user turns the SOS off on one
 * screen ([dismissedFrom]), the others observe [dismissals] and close their SOS views too.
 */
class SosCoordinator {
    private val dismissalsData = MutableLiveData<Event<String>>()

    /** One-time events carrying the name of the screen the SOS was dismissed from. */
    val dismissals: LiveData<Event<String>> get() = dismissalsData

    fun dismissedFrom(screen: String) {
        dismissalsData.postValue(Event(screen))
    }
}
