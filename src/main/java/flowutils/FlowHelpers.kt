package flowutils

import app.flow.onEachEvent as baseOnEachEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// The event-flow helpers of app.flow under the names this package is imported by.

/** Same as [app.flow.onEachEvent]. */
fun <T> Flow<T>.onEachEvent(action: suspend (T) -> Unit): Flow<T> = baseOnEachEvent(action)

