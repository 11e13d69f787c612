/*
 * Builds view property animations and groups them into sets. fadeIn, fadeOut and translateX each
 * return an ObjectAnimator with a 200 ms default duration, an accelerating interpolator and an
 * optional end callback attached through addOnEndListener. buildAnimatorSet and the block-based
 * AnimatorSet.playTogether combine these animators into one set. No helper here calls start(), so
 * the caller has to.
 */
package app.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.AccelerateInterpolator

inline fun buildAnimatorSet(block: AnimatorSet.() -> Unit): AnimatorSet =
        AnimatorSet().apply(block)

fun View.fadeIn(duration: Long = 200, onEnd: (() -> Unit)? = null) = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).apply {
    this.duration = duration
    interpolator = AccelerateInterpolator()
    addOnEndListener { onEnd?.invoke() }
}

fun View.fadeOut(duration: Long = 200, onEnd: (() -> Unit)? = null) = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
    this.duration = duration
    interpolator = AccelerateInterpolator()
    addOnEndListener { onEnd?.invoke() }
}

/**
 * Only onAnimationEnd reaches the listener. On Android a cancelled animator still gets
 * onAnimationEnd after onAnimationCancel, so the callback also runs after a cancel.
 */
fun Animator.addOnEndListener(listener: (Animator) -> Unit) = addListener(object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        // do nothing
    }

    override fun onAnimationEnd(animation: Animator) = listener(animation)

    override fun onAnimationCancel(animation: Animator) {
        // do nothing
    }

    override fun onAnimationStart(animation: Animator) {
        // do nothing
    }
})

/**
 * The block fills a fresh collector first, and then its whole list goes to the set in one call.
 */
fun AnimatorSet.playTogether(block: AnimatorCollector.() -> Unit) = playTogether(AnimatorCollector().apply(block).items)

/**
 * Only the end value is given, so each run starts from the view's current translationX.
 */
fun View.translateX(
        x: Float,
        duration: Long = 200,
        interpolator: TimeInterpolator = AccelerateInterpolator(),
        onEnd: (() -> Unit)? = null
) = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, x).apply {
    this.duration = duration
    this.interpolator = interpolator
    addOnEndListener { onEnd?.invoke() }
}
