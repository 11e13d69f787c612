package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.Event

/**
 * Activity-scoped answer of a yes/no dialog: the dialog calls [confirm] when the user agrees, and
 * the screen that opened it observes [confirmed] to act once per confirmation.
 */
class YesNoViewModel : ViewModel() {

    private val confirmedData = MutableLiveData<Event<Unit>>()

    /** One event per confirmation. */
    val confirmed: LiveData<Event<Unit>> get() = confirmedData

    fun confirm() {
        confirmedData.value = Event(Unit)
    }
}
