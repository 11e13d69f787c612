package common

/**
 * A value delivered once through a LiveData or a flow that may hand it out again (a LiveData
 * re-delivers its last value to each new observer, for instance after a rotation).
 *
 * Reading [content] hands the value out and marks it handled: later reads give null, so the
 * screen acts on it only once. [peekContent] reads it without marking.
 */
class Event<out T>(private val value: T) {

    var hasBeenHandled: Boolean = false
        private set

    /** The value on the first read, null on every later one. */
    val content: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            value
        }

    /** Same as [content]. */
    val contentIfNotHandled: T? get() = content

    /** The value, whether or not it was handled. */
    fun peekContent(): T = value

    override fun toString(): String = "Event(value=$value, handled=$hasBeenHandled)"
}
