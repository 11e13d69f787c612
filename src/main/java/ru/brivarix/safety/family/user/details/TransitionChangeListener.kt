/*
 * Reacts to completed MotionLayout transitions on the details screen: records whether the expanded
 * state was reached, picks the transition used from the start state, recolors the second divider,
 * and closes the screen on dismissal. The expanded flag is a Ref created by
 * TransitionConfigurator, so it persists across completions seen by this listener.
 */
package ru.brivarix.safety.family.user.details

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.navigation.fragment.findNavController
import app.extensions.getColor
import app.navigation3.R
import kotlin.jvm.internal.Ref

@Suppress("TooManyFunctions")
internal class TransitionChangeListener(
    private val expanded: Ref.BooleanRef,
    private val flag: Boolean,
    private val fragment: UserDetailsFragment
) : Function2<MotionLayout, Int, Unit> {

    override fun invoke(motion: MotionLayout, state: Int) {
        onTransitionChange(motion, state)
    }

    fun onTransitionChange(motion: MotionLayout, id: Int) {
        // Any completed state id other than these three is ignored.
        when {
            id == R.id.state_expanded -> {
                // Never reset here, so after the first expansion every later return to start uses
                // transition_after_expanded.
                expanded.element = true
                // flag only chooses the divider color, and the expanded and start states apply the
                // same choice.
                if (flag) {
                    fragment.binding.sectionDividerTwo.setBackgroundColor(
                        fragment.getColor(R.color.divider_highlighted)
                    )
                } else {
                    fragment.binding.sectionDividerTwo.setBackgroundColor(
                        fragment.getColor(R.color.divider_default)
                    )
                }
            }
            id == R.id.state_start -> {
                // The return transition depends on whether the expanded state was reached before
                motion.setTransition(
                    if (expanded.element) R.id.transition_after_expanded else R.id.transition_default
                )
                if (flag) {
                    fragment.binding.sectionDividerTwo.setBackgroundColor(
                        fragment.getColor(R.color.divider_highlighted)
                    )
                } else {
                    fragment.binding.sectionDividerTwo.setBackgroundColor(
                        fragment.getColor(R.color.divider_default)
                    )
                }
            }
            id == R.id.state_dismissed -> {
                // Reaching the dismissed state pops the back stack, leaving this screen.
                fragment.findNavController().popBackStack()
            }
        }
    }
}
