package flow

import app.flow.createSharedFlow as baseCreateSharedFlow
import app.flow.emitEvent as baseEmitEvent
import app.flow.onEachEvent as baseOnEachEvent
import app.flow.onEachSuspend as baseOnEachSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// The event-flow helpers of app.flow under the names this package is imported by.

/** Same as [app.flow.createSharedFlow]. */
fun <T> createSharedFlow(): MutableSharedFlow<T> = baseCreateSharedFlow()

/** Same as [app.flow.emitEvent]. */
suspend fun <T> MutableSharedFlow<T>.emitEvent(value: T) = baseEmitEvent(value)

/** Same as [app.flow.onEachEvent]. */
fun <T> Flow<T>.onEachEvent(action: suspend (T) -> Unit): Flow<T> = baseOnEachEvent(action)

/** Same as [app.flow.onEachSuspend]. */
fun <T> Flow<T>.onEachSuspend(action: suspend (T) -> Unit): Flow<T> = baseOnEachSuspend(action)

