package family.premium

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class CountdownTimer {
    private val state = MutableStateFlow<TimerState>(TimerState.Idle)
    val stateFlow: SharedFlow<TimerState> = state.asSharedFlow()

    /** Emits the elapsed seconds once per second, unless the timer is idle. */
    suspend fun countdown(seconds: Int) {
        withContext(Dispatchers.Default) {
            // Nothing is emitted while the state is Idle. Otherwise seconds = 3 emits Enabled(0),
            // Enabled(1), Enabled(2), one second apart.
            if (state.value is TimerState.Idle) return@withContext
            for (sec in 0 until seconds) {
                state.emit(TimerState.Enabled(sec))
                delay(1000)
            }
        }
    }

    sealed class TimerState {
        object Idle : TimerState()
        data class Enabled(val sec: Int) : TimerState()
    }
}
