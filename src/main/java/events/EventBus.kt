package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide events (for instance [PushData] when a push is tapped). Subscribers collect [events];
 * an event posted while nobody collects is lost; a slow collector gets up to 16 pending events,
 * then the oldest are dropped.
 */
class EventBus {
    private val flow = MutableSharedFlow<Any>(
        extraBufferCapacity = 16,
        onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<Any> = flow.asSharedFlow()

    fun post(event: Any) {
        flow.tryEmit(event)
    }
}
