package app.extensions

import android.animation.Animator

/** The animator helpers of AnimatorUtils.kt for callers that reach them through an object. */
object AnimatorUtils {

    /** Runs [listener] when [animator] ends (also after a cancel), as [Animator.addOnEndListener]. */
    fun addOnEndListener(animator: Animator, listener: (Animator) -> Unit) = animator.addOnEndListener(listener)
}
