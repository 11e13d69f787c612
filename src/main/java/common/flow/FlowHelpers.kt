package common.flow

import app.flow.createEventFlow as baseCreateEventFlow
import app.flow.sendEvent as baseSendEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// The event-flow helpers of app.flow under the names this package is imported by.

/** Same as [app.flow.createEventFlow]. */
fun <T> createEventFlow(): MutableSharedFlow<T> = baseCreateEventFlow()

/** Same as [app.flow.sendEvent]. */
suspend fun <T> MutableSharedFlow<T>.sendEvent(value: T) = baseSendEvent(value)

