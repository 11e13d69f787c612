package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bd.FlowUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * A ViewModel that exposes a single immutable [state] and emits single use [Action]
 */
abstract class BaseViewModel2<UiState>(
    defaultState: UiState,
) : ViewModel() {

    /**
     * Starts at defaultState; StateFlow conflates equal values, so emitting an unchanged state
     * notifies no collector.
     */
    private val _state: MutableStateFlow<UiState> = MutableStateFlow(defaultState)

    val state = _state.asStateFlow()

    /**
     * Single use event bus
     */
    private val _events: MutableSharedFlow<Action> = FlowUtils.createSharedFlow()

    val events get() = _events.asSharedFlow()

    protected suspend fun emitEvent(event: Action) {
        FlowUtils.emit(_events, event)
    }

    /**
     * MutableStateFlow.emit never actually suspends; it just sets the value.
     */
    protected suspend fun emitState(newState: UiState) {
        _state.emit(newState)
    }

    /**
     * Runs on Dispatchers.Default unless told otherwise; cancellation is rethrown, any other
     * Throwable is logged and passed to onFailure rather than rethrown.
     */
    protected fun safeLaunch(
        coroutineContext: CoroutineContext = Dispatchers.Default,
        onFailure: suspend (Throwable) -> Unit = {},
        block: suspend CoroutineScope.() -> Unit
    ) = viewModelScope.launch(coroutineContext) {
        supervisorScope {
            try {
                // The block runs on the launching scope, not on the supervisor scope
                this@launch.block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Timber gets only e.toString(); the stack trace goes to stderr.
                e.printStackTrace()
                Timber.e(e.toString())
                onFailure(e)
            }
        }
    }

}
