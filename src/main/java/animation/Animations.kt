package animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.extensions.AnimatorCollector
import app.extensions.addOnEndListener as baseAddOnEndListener
import app.extensions.fadeIn as baseFadeIn
import app.extensions.fadeOut as baseFadeOut
import app.extensions.playTogether as basePlayTogether
import app.extensions.translateX as baseTranslateX

// The animator helpers of app.extensions (AnimatorUtils.kt) under this package name; each one
// only forwards, the behaviour is documented at the original.

inline fun buildAnimatorSet(block: AnimatorSet.() -> Unit): AnimatorSet = AnimatorSet().apply(block)

fun View.fadeIn(duration: Long = 200, onEnd: (() -> Unit)? = null) = baseFadeIn(duration, onEnd)

fun View.fadeOut(duration: Long = 200, onEnd: (() -> Unit)? = null) = baseFadeOut(duration, onEnd)

fun Animator.addOnEndListener(listener: (Animator) -> Unit) = baseAddOnEndListener(listener)

fun AnimatorSet.playTogether(block: AnimatorCollector.() -> Unit) = basePlayTogether(block)

fun View.translateX(
    x: Float,
    duration: Long = 200,
    interpolator: TimeInterpolator = AccelerateInterpolator(),
    onEnd: (() -> Unit)? = null
) = baseTranslateX(x, duration, interpolator, onEnd)

/**
 * Grows or shrinks the circle of this place marker from [from] to [to] metres over [duration]
 * milliseconds, redrawing it at each step.
 */
fun maps.MapMarker.animateRadius(from: Int, to: Int, duration: Long = 300) {
    android.animation.ValueAnimator.ofInt(from, to).apply {
        this.duration = duration
        addUpdateListener { radius = it.animatedValue as Int }
        start()
    }
}
