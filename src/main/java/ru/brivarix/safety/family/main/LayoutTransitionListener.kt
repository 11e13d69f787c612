/*
 * MotionLayout transition-completed callback that hides the fragment's included panel once the
 * layout reaches a collapsed or hidden state.
 */
package ru.brivarix.safety.family.main

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.navigation3.ResourceIds

internal class LayoutTransitionListener(private val fragment: MainScreenFragment) :
    (MotionLayout, Int) -> Unit {
    override fun invoke(layout: MotionLayout, transitionId: Int) {
        // Any other transition id is ignored, so the panel's visibility is never restored here.
        when (transitionId) {
            ResourceIds.collapsedState,
            ResourceIds.hiddenState ->
                fragment.binding.include.root.visibility = View.GONE
        }
    }
}
