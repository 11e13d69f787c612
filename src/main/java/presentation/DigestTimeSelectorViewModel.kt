package presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import model.Period

/** What the digest period chooser reports to its screen. */
sealed class DigestTimeSelectorEvent {
    /** The user chose [period]. */
    class PeriodSelected(val period: Period) : DigestTimeSelectorEvent()

    /** The user asked for premium, which unlocks the periods longer than a day. */
    object PremiumOpen : DigestTimeSelectorEvent()
}

/**
 * The digest period chooser: turns taps into one-time [events]. Which periods may be tapped (only
 * a day without premium) is decided by the screen from its premium argument.
 */
class DigestTimeSelectorViewModel : ViewModel() {

    private val mutableEvents = MutableSharedFlow<DigestTimeSelectorEvent>()

    val events: SharedFlow<DigestTimeSelectorEvent> = mutableEvents.asSharedFlow()

    fun onPeriodSelected(period: Period) = send(DigestTimeSelectorEvent.PeriodSelected(period))

    fun onPremiumClick() = send(DigestTimeSelectorEvent.PremiumOpen)

    private fun send(event: DigestTimeSelectorEvent) {
        viewModelScope.launch { mutableEvents.emit(event) }
    }
}
