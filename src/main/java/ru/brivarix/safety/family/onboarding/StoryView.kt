/*
 * Draws one segment of a story progress bar that widens, fills over a set time, then narrows and
 * reports completion. startProgress chains the steps: the view grows from 16dp to 48dp in 200ms, a
 * linear animator then widens the progress child from 0 to 40dp over duration, and at its end the
 * child shrinks to 8dp while the view narrows back to 16dp before StoryCallback.onEnd fires.
 * reset, collapse and hideProgress stop or finish this sequence early.
 */
package ru.brivarix.safety.family.onboarding

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.extensions.AnimatorUtils
import utils.dpToPx

class StoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Fill animator built by startProgress; pause, resume and reset act on it, while width
     * animations are tracked separately in widthAnimator.
     */
    private var animator: Animator? = null
    private var widthAnimator: ValueAnimator? = null
    private var storyCallback: StoryCallback? = null
    /**
     * Read only when startProgress builds the fill animator, so changing it mid-fill does not
     * affect the running segment.
     */
    private var duration: Long = FULL_ANIMATION_TIME
    private val trackView: StoryProgressView?
    private val progressView: StoryProgressView?

    init {
        LayoutInflater.from(context).inflate(R.layout.view_story, this, true)
        trackView = findViewById<StoryProgressView>(R.id.story_track)
        trackView?.paintColor = ContextCompat.getColor(context, R.color.story_track_color)
        progressView = findViewById<StoryProgressView>(R.id.story_progress)
        progressView?.paintColor = ContextCompat.getColor(context, R.color.story_progress_color)
        // Weight 1 lets segments in a horizontal LinearLayout share leftover space; 16dp is the
        // same collapsed width that reset and the shrink animation return to.
        layoutParams = LinearLayout.LayoutParams(
            dpToPx(16),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
        setPadding(0, 0, dpToPx(SPACING), 0)
    }

    fun reset() {
        // Listeners are removed before cancel because ValueAnimator.cancel also dispatches
        // onAnimationEnd, which would otherwise start the fill or fire onEnd.
        widthAnimator?.removeAllListeners()
        widthAnimator?.cancel()
        layoutParams.width = dpToPx(16)
        requestLayout()
        animator?.removeAllListeners()
        animator?.cancel()
        progressView?.apply {
            layoutParams.width = 0
            requestLayout()
        }
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    fun setCallback(callback: StoryCallback) {
        storyCallback = callback
    }

    fun setDuration(value: Long) {
        duration = value
    }

    private fun animateFull(view: StoryProgressView) {
        // Shrinks the filled child from its 40dp full width down to 8dp in 200ms once filling
        // completes.
        val valueAnimator = ValueAnimator.ofInt(dpToPx(40), dpToPx(8))

        valueAnimator.run {
            this.duration = 200
            addUpdateListener {
                val layoutParams = view.layoutParams
                layoutParams.width = it.animatedValue as Int
                view.requestLayout()
            }
            start()
        }
    }

    /**
     * Narrows the view from 48dp to 16dp, then stops the fill animator and notifies the callback
     * before running onEnd, so the child width set by collapse or hideProgress is applied after
     * the callback.
     */
    private fun fadeOutThen(onEnd: () -> Unit) {
        this.createWidthAnimator(false).apply {
            AnimatorUtils.addOnEndListener(this) {
                animator?.removeAllListeners()
                animator?.cancel()
                storyCallback?.onEnd()
                onEnd.invoke()
            }
            start()
        }
    }

    fun collapse() = fadeOutThen {
        this.progressView?.apply {
            clearAnimation()
            layoutParams.width = dpToPx(SPACING)
            requestLayout()
        }
    }

    fun hideProgress() = fadeOutThen {
        progressView?.apply {
            layoutParams.width = 0
            requestLayout()
        }
    }

    /**
     * Builds but does not start a 200ms width animation and stores it in widthAnimator so reset
     * and detach can cancel it; growing=true runs 16dp to 48dp, false runs 48dp to 16dp.
     */
    private fun createWidthAnimator(growing: Boolean): Animator {
        val start = dpToPx(16)
        val end = dpToPx(48)

        widthAnimator = if (growing) {
            ValueAnimator.ofInt(start, end)
        } else {
            ValueAnimator.ofInt(end, start)
        }

        widthAnimator?.addUpdateListener {
            layoutParams.width = it.animatedValue as Int
            requestLayout()
        }

        widthAnimator?.duration = 200

        return widthAnimator as ValueAnimator
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        widthAnimator?.removeAllListeners()
        widthAnimator?.cancel()
        animator?.removeAllListeners()
        animator?.cancel()
    }

    fun startProgress() {
        animator = ValueAnimator.ofInt(0, dpToPx(40)).apply {
            this.duration = this@StoryView.duration
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    storyCallback?.onStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The child shrink and the view narrowing run in parallel, each lasting 200ms.
                    this@StoryView.progressView?.let { animateFull(it) }
                    this@StoryView.createWidthAnimator(false).apply {
                        AnimatorUtils.addOnEndListener(this) {
                            storyCallback?.onEnd()
                        }
                        start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            addUpdateListener {
                this@StoryView.progressView?.layoutParams?.width = it.animatedValue as Int
                this@StoryView.progressView?.requestLayout()
            }
        }

        // The fill animator starts only after the widening ends, so onStart fires about 200ms
        // after this call.
        this.createWidthAnimator(true).apply {
            AnimatorUtils.addOnEndListener(this) {
                animator?.start()
            }
            start()
        }
    }

    interface StoryCallback {
        fun onStart()
        fun onEnd()
    }

    companion object {
        /**
         * Длительность полной заливки.
         */
        const val FULL_ANIMATION_TIME = 4000L

        private const val SPACING = 8
    }
}
