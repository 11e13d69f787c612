package bd

import app.flow.emitEvent as baseEmitEvent
import app.flow.mutableEventFlow as baseMutableEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// The event-flow helpers of app.flow under the names this package is imported by.

/** Same as [app.flow.FlowUtils]. */
typealias FlowUtils = app.flow.FlowUtils

/** Same as [app.flow.emitEvent]. */
suspend fun <T> MutableSharedFlow<T>.emitEvent(value: T) = baseEmitEvent(value)

/** Same as [app.flow.mutableEventFlow]. */
fun <T> mutableEventFlow(): MutableSharedFlow<T> = baseMutableEventFlow()

