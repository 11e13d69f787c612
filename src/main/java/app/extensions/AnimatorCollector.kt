/*
 * Collects the animators returned by builder blocks so that playTogether can hand them to an
 * AnimatorSet as one list.
 */
package app.extensions

import android.animation.Animator

class AnimatorCollector {
    val items = mutableListOf<Animator>()

    inline fun add(block: () -> Animator) {
        items += block()
    }
}
