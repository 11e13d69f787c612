package events

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * App-wide events (for instance [PushData] when a push is tapped). An event posted while nobody
 * collects [events] waits for its collector (a push tapped on a cold start reaches the main screen
 * once it shows), and each event is delivered once, to one collector.
 */
class EventBus {
    private val channel = Channel<Any>(Channel.UNLIMITED)

    val events: Flow<Any> = channel.receiveAsFlow()

    fun post(event: Any) {
        channel.trySend(event)
    }
}
