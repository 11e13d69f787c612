package family.premium

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class CountdownTimer {
    private val state = MutableStateFlow<TimerState>(TimerState.Idle)
    val stateFlow: SharedFlow<TimerState> = state.asSharedFlow()
    private val running = AtomicBoolean(false)

    /**
     * Counts [seconds] down, emitting the seconds left once per second, then goes back to Idle.
     * A countdown already running is not restarted: the call returns at once. seconds = 3 emits
     * Enabled(3), Enabled(2), Enabled(1), one second apart, then Idle.
     */
    suspend fun countdown(seconds: Int) {
        withContext(Dispatchers.Default) {
            if (!running.compareAndSet(false, true)) return@withContext
            try {
                for (sec in seconds downTo 1) {
                    state.emit(TimerState.Enabled(sec))
                    delay(1000)
                }
            } finally {
                state.value = TimerState.Idle
                running.set(false)
            }
        }
    }

    sealed class TimerState {
        object Idle : TimerState()
        data class Enabled(val sec: Int) : TimerState()
    }
}
