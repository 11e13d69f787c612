package flows

import app.flow.createSharedFlow as baseCreateSharedFlow
import app.flow.emitValue as baseEmitValue
import app.flow.onEachEvent as baseOnEachEvent
import app.flow.onEachLatest as baseOnEachLatest
import app.flow.onEachResult as baseOnEachResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// The event-flow helpers of app.flow under the names this package is imported by.

/** Same as [app.flow.FlowUtils]. */
typealias FlowUtils = app.flow.FlowUtils

/** Same as [app.flow.createSharedFlow]. */
fun <T> createSharedFlow(): MutableSharedFlow<T> = baseCreateSharedFlow()

/** Same as [app.flow.emitValue]. */
suspend fun <T> MutableSharedFlow<T>.emitValue(value: T) = baseEmitValue(value)

/** Same as [app.flow.onEachEvent]. */
fun <T> Flow<T>.onEachEvent(action: suspend (T) -> Unit): Flow<T> = baseOnEachEvent(action)

/** Same as [app.flow.onEachLatest]. */
fun <T> Flow<T>.onEachLatest(action: suspend (T) -> Unit): Flow<T> = baseOnEachLatest(action)

/** Same as [app.flow.onEachResult]. */
fun <T> Flow<T>.onEachResult(action: suspend (T) -> Unit): Flow<T> = baseOnEachResult(action)

