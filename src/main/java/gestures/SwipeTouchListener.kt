package gestures

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.mapui.GestureCallbacks
import kotlin.math.abs

/**
 * Turns touches on this view into the gestures of [block]: a single tap on the left or right half
 * of the view, a horizontal fling (a swipe) to the left or right, and every press and release of
 * the finger.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setSwipeTouchListener(block: GestureCallbacks.() -> Unit) {
    val callbacks = GestureCallbacks().apply(block)
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (e.x < width / 2f) callbacks.tapLeft() else callbacks.tapRight()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            // Only clearly horizontal movements count as swipes.
            if (abs(dx) < SWIPE_MIN_DISTANCE || abs(dx) < abs(e2.y - start.y)) return false
            if (dx < 0) callbacks.swipeLeft() else callbacks.swipeRight()
            return true
        }
    })
    setOnTouchListener { _, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> callbacks.pressChanged(GestureCallbacks.PressDirection.DOWN)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                callbacks.pressChanged(GestureCallbacks.PressDirection.UP)
        }
        detector.onTouchEvent(event)
    }
}

private const val SWIPE_MIN_DISTANCE = 100
