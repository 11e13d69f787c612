/*
 * Drives a resend countdown: startCountdown launches a coroutine that posts a Countdown value once
 * per second and then Ready, and reset cancels it and posts Ready.
 */
package resend.countdown

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResendViewModel : ViewModel() {

    private var state = MutableLiveData<ResendState>(ResendState.Idle)
    val stateLiveData: LiveData<ResendState> get() = state

    /** The running countdown; reset cancels it so that no stale tick follows Ready. */
    private var countdownJob: Job? = null

    fun isCountingDown(): Boolean = state.value != ResendState.Ready

    fun reset() {
        countdownJob?.cancel()
        state.postValue(ResendState.Ready)
    }

    fun startCountdown(seconds: Int = 30) {
        // Returns only while a Countdown is showing, since isCountingDown is true for every state
        // except Ready; Idle and Ready both start a new run.
        if (isCountingDown() && state.value != ResendState.Idle) return

        state.value = ResendState.Idle

        countdownJob = viewModelScope.launch {
            if (!isCountingDown()) {
                state.postValue(ResendState.Ready)
                return@launch
            }

            // With seconds = 30 this posts 30 down to 1, one second apart, before Ready.
            for (i in 0 until seconds) {
                state.postValue(ResendState.Countdown(seconds - i))
                delay(1000)
            }

            state.postValue(ResendState.Ready)
        }
    }
}
