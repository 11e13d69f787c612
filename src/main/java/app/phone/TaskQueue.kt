package app.phone

import java.util.LinkedList
import java.util.Queue

class TaskQueue {
    private val pending: Queue<() -> Unit> = LinkedList()
    private var running = false

    fun enqueue(block: () -> Unit) {
        pending.add(block)
        // runNext marks the queue running itself, so a task that finishes at once and calls
        // runNext leaves the flag right.
        if (!running) {
            runNext()
        }
    }

    fun clear() {
        pending.clear()
        running = false
    }

    /**
     * Call when a task finishes. An empty poll clears running, so the next enqueue starts at once.
     */
    fun runNext() {
        val next = pending.poll()
        running = next != null
        next?.invoke()
    }
}
