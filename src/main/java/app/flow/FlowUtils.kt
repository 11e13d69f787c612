package app.flow

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

/**
 * The flows view models send single-use events (navigation, dialogs, errors) on.
 *
 * An event flow keeps no replay: a screen that starts collecting later does not get old events
 * again. Its buffer of [EVENT_BUFFER] lets [emit] return at once while a collector is still busy
 * with an earlier event.
 */
object FlowUtils {

    const val EVENT_BUFFER = 64

    fun <T> createEventFlow(): MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = EVENT_BUFFER)

    /** Same as [createEventFlow]. */
    fun <T> createSharedFlow(): MutableSharedFlow<T> = createEventFlow()

    /** Same as [createEventFlow]. */
    fun <T> createFlow(): MutableSharedFlow<T> = createEventFlow()

    /** Same as [createEventFlow]. */
    fun <T> mutableEventFlow(): MutableSharedFlow<T> = createEventFlow()

    /** Sends [value] to the collectors of [flow]. */
    suspend fun <T> emit(flow: MutableSharedFlow<T>, value: T) {
        flow.emit(value)
    }

    /** Same as [emit]. */
    suspend fun <T> emitEvent(flow: MutableSharedFlow<T>, value: T) {
        flow.emit(value)
    }
}

/** A new event flow, see [FlowUtils]. */
fun <T> mutableEventFlow(): MutableSharedFlow<T> = FlowUtils.createEventFlow()

/** Same as [mutableEventFlow]. */
fun <T> createSharedFlow(): MutableSharedFlow<T> = FlowUtils.createEventFlow()

/** Same as [mutableEventFlow]. */
fun <T> createEventFlow(): MutableSharedFlow<T> = FlowUtils.createEventFlow()

/** Sends [value] to the collectors of this event flow. */
suspend fun <T> MutableSharedFlow<T>.emitEvent(value: T) = emit(value)

/** Same as [emitEvent]. */
suspend fun <T> MutableSharedFlow<T>.emitValue(value: T) = emit(value)

/** Same as [emitEvent]. */
suspend fun <T> MutableSharedFlow<T>.sendEvent(value: T) = emit(value)

/**
 * Runs [action] for each event of this flow as it passes; the returned flow is what a screen
 * launches in its view's lifecycle scope.
 */
fun <T> Flow<T>.onEachEvent(action: suspend (T) -> Unit): Flow<T> = onEach(action)

/** Same as [onEachEvent]. */
fun <T> Flow<T>.onEachSuspend(action: suspend (T) -> Unit): Flow<T> = onEach(action)

/** Same as [onEachEvent]. */
fun <T> Flow<T>.onEachResult(action: suspend (T) -> Unit): Flow<T> = onEach(action)

/**
 * Like [onEachEvent], but a failure of the flow or of [action] is logged and ends the collection
 * instead of reaching the collector's scope.
 */
fun <T> Flow<T>.onEachSafe(action: suspend (T) -> Unit): Flow<T> =
    onEach(action).catch { Timber.e(it) }

/**
 * Like [onEachEvent], but when a new value arrives while [action] still runs for the previous
 * one, that run is cancelled and only the newest value is handled.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.onEachLatest(action: suspend (T) -> Unit): Flow<T> = transformLatest {
    action(it)
    emit(it)
}
