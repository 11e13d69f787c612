/*
 * Keeps optional MotionLayout callbacks in nullable fields and builds a TransitionListener that
 * forwards each event to its stored lambda, ignoring any event whose lambda is unset.
 */
package app.extensions

import androidx.constraintlayout.motion.widget.MotionLayout

class TransitionListenerBuilder {

    private var onStart: Function3<MotionLayout, Int, Int, Unit>? = null
    private var onChange: Function4<MotionLayout, Int, Int, Float, Unit>? = null
    private var onCompleted: Function2<MotionLayout, Int, Unit>? = null
    private var onTrigger: Function4<MotionLayout, Int, Boolean, Float, Unit>? = null

    /**
     * The listener reads the fields when each event fires, so a callback set after
     * createTransitionListener still takes effect.
     */
    fun createTransitionListener() : MotionLayout.TransitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionChange(motion: MotionLayout, startId: Int, endId: Int, progress: Float) {
            onChange?.invoke(motion, startId, endId, progress)
        }

        override fun onTransitionCompleted(motion: MotionLayout, currentId: Int) {
            onCompleted?.invoke(motion, currentId)
        }

        override fun onTransitionStarted(motion: MotionLayout, startId: Int, endId: Int) {
            onStart?.invoke(motion, startId, endId)
        }

        override fun onTransitionTrigger(motion: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
            onTrigger?.invoke(motion, triggerId, positive, progress)
        }
    }

    /**
     * A later call replaces the previous callback, and both aliases below write this same field.
     */
    fun setOnCompleted(listener: Function2<MotionLayout, Int, Unit>) {
        onCompleted = listener
    }

    /** Same as [setOnCompleted]. */
    fun onCompleted(listener: Function2<MotionLayout, Int, Unit>) = setOnCompleted(listener)

    /** Same as [setOnCompleted]. */
    fun onTransitionCompleted(listener: Function2<MotionLayout, Int, Unit>) = setOnCompleted(listener)
}
