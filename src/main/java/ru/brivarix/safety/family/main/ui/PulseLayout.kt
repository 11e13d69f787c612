/*
 * A relative layout that draws expanding, fading circles behind its content. startPulses builds
 * three looping animator sets, each of which adds four full-size circle views at the front of the
 * child list and animates their scale from 0.6 to 1 and their alpha from 1 to 0. The sets start
 * 400 ms apart. onMeasure stores the center and radius that every circle draws with, and all
 * circles share one Paint. stopPulses ends and forgets the sets, and detaching from the window
 * cancels them.
 */
package ru.brivarix.safety.family.main.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import app.extensions.ContextUtils
import view.resolveColor
import resources.R

internal class PulseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RelativeLayout(
    context,
    attrs,
    defStyle,
) {

    /**
     * Sets how many circles each set holds, and splits the 1000 ms duration into 250 ms stagger
     * steps.
     */
    private val pulseCount = 4

    private val duration: Long = 1000
    private val paint: Paint = Paint()
    private val pulseViews: MutableSet<View> = mutableSetOf()

    /**
     * Set in onMeasure and read in every circle's onDraw, so all circles share one center and
     * radius.
     */
    private var maxRadius = 0f
    private var centerX = 0f
    private var centerY = 0f


    /**
     * Sets up the shared paint, adds pulseCount circles hidden at scale 0, and fills the set with
     * three animators per circle; with a null set the views are still added but nothing is
     * scheduled.
     */
    private fun createPulseAnimators(
        repeatCount: Int = ValueAnimator.INFINITE,
        color: Int = ContextUtils.resolveColor(context, R.color.pulseDefaultColor),
        set: AnimatorSet?,
        interpolator: TimeInterpolator,
    ) {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            this.color = color
        }
        // Each circle fills the layout, so its own coordinates line up with the center computed
        // from the content size.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )
        val animations: MutableList<Animator> = arrayListOf()
        for (i in 0 until pulseCount) {
            val rippleView = PulseCircleView(context)
            rippleView.scaleX = 0f
            rippleView.scaleY = 0f
            rippleView.alpha = 1f
            addView(rippleView, i, layoutParams)
            pulseViews.add(rippleView)

            // For four circles over 1000 ms this gives 0, 250, 500 and 750 ms.
            val animationDelay = i * duration / pulseCount
            animations.add(
                ObjectAnimator.ofFloat(rippleView, "ScaleX", 0.6f, 1.0f).apply {
                    this.repeatCount = repeatCount
                    repeatMode = ObjectAnimator.RESTART
                    startDelay = animationDelay
                },
            )
            animations.add(
                ObjectAnimator.ofFloat(rippleView, "ScaleY", 0.6f, 1.0f).apply {
                    this.repeatCount = repeatCount
                    repeatMode = ObjectAnimator.RESTART
                    startDelay = animationDelay
                },
            )
            animations.add(
                ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f).apply {
                    this.repeatCount = repeatCount
                    repeatMode = ObjectAnimator.RESTART
                    startDelay = animationDelay
                },
            )
        }

        // The set's duration applies to every child, so each scale-and-fade cycle lasts 1000 ms.
        set?.playTogether(animations)
        set?.interpolator = interpolator
        set?.duration = duration
    }

    private var animatorSets: ArrayList<AnimatorSet> = arrayListOf()

    public fun startPulses() {
        // Ending earlier sets first keeps repeated calls from leaving infinite sets running.
        stopPulses()

        for (i in 0..2) {
            val set = AnimatorSet()
            createPulseAnimators(
                color = resolveColor(R.color.pulseColor),
                set = set,
                interpolator = LinearInterpolator(),
            )
            val animations = set.childAnimations
            for (a in animations) {
                // The cast holds because createPulseAnimators puts only ObjectAnimator instances
                // into the set.
                val animator = a as ObjectAnimator
                val currentPlayTime = animator.startDelay
                // Each set starts 400 ms after the previous one
                animator.startDelay = (i * 400).toLong()
                // The in-set stagger becomes a play-time offset: a circle with a 250 ms delay gets
                // a play time of 750 ms, and in the third set (i = 2) its delay becomes 800 ms.
                animator.currentPlayTime = duration - currentPlayTime
            }
            set.start()
            animatorSets.add(set)
        }
    }

    public fun stopPulses() {
        for (i in 0..animatorSets.lastIndex) {
            // The end call jumps each animator to its end values, here scale 1 and alpha 0.
            animatorSets[i].end()
        }
        animatorSets.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This only cancels the sets; the list is not cleared, so a later stopPulses or
        // startPulses still ends these sets.
        for (i in 0..animatorSets.lastIndex) {
            animatorSets[i].cancel()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidth: Int = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val contentHeight: Int = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        centerX = (contentWidth * 0.5f)
        centerY = (contentHeight * 0.5f)
        // Content of 300 by 200 gives a center of 150, 100 and a radius of 100.
        maxRadius = 0.5f * minOf(contentWidth, contentHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * An inner class, so onDraw can read the layout's center, radius and paint; its size comes
     * from the layout params and its scale and alpha from the animators.
     */
    private inner class PulseCircleView(context: Context) : View(context) {

        override fun onDraw(canvas: Canvas) {
            canvas.drawCircle(centerX, centerY, maxRadius, paint)
        }
    }
}
