/*
 * Fills a TransitionListenerBuilder through a lambda, turns it into one TransitionListener and
 * adds that to the MotionLayout, so each call adds another listener.
 */
package app.extensions

import androidx.constraintlayout.motion.widget.MotionLayout

inline fun MotionLayout.configureTransitions(listener: TransitionListenerBuilder.() -> Unit) {
    TransitionListenerBuilder().apply(listener).also { handler ->
        addTransitionListener(handler.createTransitionListener())
    }
}

/** Same as [configureTransitions]. */
inline fun MotionLayout.transitionListener(listener: TransitionListenerBuilder.() -> Unit) =
    configureTransitions(listener)
