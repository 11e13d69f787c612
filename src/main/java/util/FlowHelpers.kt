package util

import app.flow.onEachSuspend as baseOnEachSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// The event-flow helpers of app.flow under the names this package is imported by.

/** Same as [app.flow.onEachSuspend]. */
fun <T> Flow<T>.onEachSuspend(action: suspend (T) -> Unit): Flow<T> = baseOnEachSuspend(action)

