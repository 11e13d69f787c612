/*
 * Shows a row of StoryView progress bars, one per story, and steps through them: each bar gets a
 * callback whose end either starts the next bar or steps back to the previous one, then tells the
 * StoriesListener. The current index and the reverse and paused flags are shared between the
 * public controls and those callbacks. setStories must run before startFirst, since until then the
 * row holds no bars.
 */
package ru.brivarix.safety.family.onboarding

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class StoriesProgressView : LinearLayout {

    private val stories = ArrayList<StoryView>()
    private var reverse = false
    /**
     * Stays -1 until setStories, so the constructors' initViews loop runs over an empty range and
     * adds no bars.
     */
    private var storyCount = -1
    /**
     * Set only by a bar's callback onStart, so it is -1 until some bar has started; pause, resume,
     * destroy and reverse check for that.
     */
    var current = -1
    internal var complete = false
    private var paused = false
    private var storiesListener: StoriesListener? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        initViews()
    }

    private fun initViews() {
        stories.clear()
        removeAllViews()
        for (i in 0 until storyCount) {
            val mStoryView = StoryView(context)
            stories.add(mStoryView)
            addView(mStoryView)
        }
    }

    /**
     * Each callback captures its own position, so onStart records which bar began.
     */
    private fun createCallback(position: Int): StoryView.StoryCallback {
        return object : StoryView.StoryCallback {

            override fun onStart() {
                current = position
            }

            /**
             * Going back from current 2: onPrevious(1) fires, bar 1 is reset, current becomes 1
             * and bar 1 restarts; at current 0 it reports 0 and restarts bar 0. Going forward with
             * 3 bars and current 2, next is 3, past the last index 2, so complete is set and
             * onComplete fires.
             */
            override fun onEnd() {
                if (reverse) {
                    storiesListener?.onPrevious((current - 1).coerceAtLeast(0))
                    if (current > 0) {
                        stories[current - 1].reset()
                        if (current == stories.size - 1) {
                            stories[current].reset()
                        }
                        current--

                        stories[current].startProgress()
                    } else {
                        stories[current].startProgress()
                    }
                    reverse = false
                    paused = false
                } else {
                    val next = current + 1
                    if (next <= stories.size - 1) {
                        storiesListener?.onNext(next)
                        stories[next].startProgress()
                    } else {
                        complete = true
                        storiesListener?.onComplete()
                    }
                    paused = false
                    // paused was just cleared, so this also clears reverse.
                    reverse = paused
                }
            }
        }
    }


    /**
     * Callbacks are attached only here, so bars made by the constructors never report back.
     */
    private fun setStoryDuration(duration: Long) {
        for (i in stories.indices) {
            stories[i].setDuration(duration)
            stories[i].setCallback(createCallback(i))
        }
    }

    fun pauseCurrent() {
        if (current < stories.size && current >= 0) {
            val story = stories[current]
            paused = true
            reverse = false
            story.pause()
        }
    }

    fun resumeCurrent() {
        if (current < 0) return
        stories.getOrNull(current)?.resume()
    }

    fun destroyCurrent() {
        if (current < 0) return
        stories.getOrNull(current)?.reset()
    }

    /**
     * Does nothing when setStories has not yet created any bars.
     */
    fun startFirst() {
        val story = stories.getOrNull(0)
        story?.startProgress()
    }

    fun reverseCurrent() {
        if (current < 0) return
        val story = stories[current]
        reverse = true
        paused = false
        // Emptying the bar reports its end, which steps back because reverse is set.
        story.hideProgress()
    }

    /**
     * Clears and rebuilds every bar; a count of zero or less leaves the row empty.
     */
    fun setStories(count: Int, duration: Long) {
        storyCount = count
        initViews()
        setStoryDuration(duration)
    }

    fun setStoriesListener(storiesListener: StoriesListener) {
        this.storiesListener = storiesListener
    }

    interface StoriesListener {
        fun onComplete()
        fun onPrevious(position: Int)
        fun onNext(position: Int)
    }
}
