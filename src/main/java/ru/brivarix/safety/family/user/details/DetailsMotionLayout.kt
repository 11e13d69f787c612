/*
 * Motion layout that ignores gestures starting within the outside view's measured height, so they
 * never drive transitions, and passes all other touches to normal motion handling.
 */
package ru.brivarix.safety.family.user.details

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.navigation3.ResourceIds

class DetailsMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    private val outsideViewLazy = lazy {
        findViewById<View>(ResourceIds.outside_view)
    }

    private val outsideView by outsideViewLazy

    private var outsideTouched = false

    // A gesture that starts above the outside view's height is not handled by the motion layout
    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The decision is made on ACTION_DOWN and kept for the gesture's later events.
                // rawY is a screen coordinate: with height 400, a down at rawY 300 ignores the
                // whole gesture.
                outsideTouched = event.rawY < outsideView.measuredHeight
            }
        }

        return if (outsideTouched) {
            false
        } else super.onTouchEvent(event)
    }
}
