package transitions

import androidx.constraintlayout.motion.widget.MotionLayout
import app.extensions.TransitionListenerBuilder
import app.extensions.configureTransitions

/** Same as [app.extensions.transitionListener]. */
inline fun MotionLayout.transitionListener(listener: TransitionListenerBuilder.() -> Unit) = configureTransitions(listener)
