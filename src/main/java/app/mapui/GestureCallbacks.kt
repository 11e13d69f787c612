package app.mapui

/**
 * What a story screen does on each touch gesture: a tap on the left or right half, a horizontal
 * swipe either way, and a finger pressed down on or lifted from the screen ([onPressChanged]).
 * Unset gestures do nothing.
 */
class GestureCallbacks {

    /** Whether the finger went down on the screen or came up from it. */
    enum class PressDirection { DOWN, UP }

    internal var tapLeft: () -> Unit = {}
    internal var tapRight: () -> Unit = {}
    internal var swipeLeft: () -> Unit = {}
    internal var swipeRight: () -> Unit = {}
    internal var pressChanged: (PressDirection) -> Unit = {}

    fun onTapLeft(action: () -> Unit) {
        tapLeft = action
    }

    fun onTapRight(action: () -> Unit) {
        tapRight = action
    }

    fun onSwipeLeft(action: () -> Unit) {
        swipeLeft = action
    }

    fun onSwipeRight(action: () -> Unit) {
        swipeRight = action
    }

    fun onPressChanged(action: (PressDirection) -> Unit) {
        pressChanged = action
    }
}
