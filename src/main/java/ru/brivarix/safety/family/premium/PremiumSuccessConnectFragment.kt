/*
 * Shows a premium success screen built on a MotionLayout. The view starts at the animationStart
 * state, and a button press animates it to animationEnd. Once that end state is reached,
 * NavigateOnEndListener closes the premium flow. A navigation argument chooses between the
 * already-subscribed content and the new-subscription content, and analytics records the success
 * each time the view is created.
 */
package ru.brivarix.safety.family.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import app.premium.analytics.PremiumScreenAnalytics
import app.ui.binding.MotionSpaceBinding
import extensions.getNavigationBarHeight
import extensions.loadDrawable
import extensions.navigateSafely
import extensions.transitionListener
import app.premium.nav.PremiumSuccessConnectFragmentArgs
import app.premium.nav.PremiumSuccessDirections
import org.koin.android.ext.android.inject
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment

@StabilityInferred(parameters = 0)
class PremiumSuccessConnectFragment : BaseFragment() {

    /**
     * Set in onCreateView; the companion handlers reach it through the fragment, so they must only
     * run after the view has been inflated.
     */
    private lateinit var binding: MotionSpaceBinding

    override val screenName: String = "premium_subscribed_success_screen"

    private val premiumScreenAnalytics: PremiumScreenAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MotionSpaceBinding.inflate(inflater, container, false)
        binding.apply {
            root.transitionToState(R.id.animationStart)

            button.setOnClickListener { onCloseClick(this@PremiumSuccessConnectFragment, it) }
            val divShadowConstraints = root.getConstraintSet(R.id.animationStart)
            // Pushes buttonImage up by the navigation bar height in the start constraint set so it
            // clears the system bar; the safe call does nothing if the layout has no such set.
            divShadowConstraints?.setMargin(
                R.id.buttonImage,
                ConstraintSet.BOTTOM,
                requireContext().getNavigationBarHeight()
            )
            // A press only starts the animation toward animationEnd; leaving the screen waits
            // until that transition completes.
            button.setOnClickListener { onDismissClick(this@PremiumSuccessConnectFragment, it) }
            binding.root.transitionListener {
                setOnCompleted(
                    NavigateOnEndListener(
                        this@PremiumSuccessConnectFragment
                    )
                )
                val isPremiumActive =
                    PremiumSuccessConnectFragmentArgs.fromBundle(requireArguments()).isPremiumConnected
                // True shows the trophy and already-subscribed texts with a continue button; false
                // shows the many-devices banner, the first-screen title and a done button.
                if (isPremiumActive) {
                    imageSecond.setImageDrawable(requireContext().loadDrawable(R.drawable.ic_trophy))
                    textSecond.text = getString(R.string.premium_already_subscribed_msg)
                    textFirst.text = getString(R.string.premium_already_subscribed)
                    button.text = getString(R.string.premium_continue_using)

                } else {
                    imageSecond.setImageDrawable(requireContext().loadDrawable(R.drawable.ic_premium_many_devices_banner_image))
                    textSecond.text = getString(R.string.premium_many_devices_banner_title)
                    textFirst.text = getString(R.string.premium_first_screen_title)
                    button.text = getString(R.string.premium_done)
                }
            }
        }
        // Runs on every view creation, so recreating the view records the event again.
        premiumScreenAnalytics.trackSubscribedSuccess()
        return binding.root
    }

    // Closes the flow once the exit transition has completed.
    private class NavigateOnEndListener(
        private val fragment: PremiumSuccessConnectFragment,
    ) : ((MotionLayout, Int) -> Unit) {
        override fun invoke(p1: MotionLayout, id: Int) {
            // Completions at any other state, such as the initial move to animationStart, are
            // ignored, so only the finished exit animation closes the flow.
            if (id == R.id.animationEnd) {
                fragment.findNavController()
                    .navigateSafely(PremiumSuccessDirections.closeFlow())
            }
        }
    }

    companion object {
        /**
         * Neither handler uses the clicked view, and both have the same effect.
         */
        private fun onCloseClick(fragment: PremiumSuccessConnectFragment, view: View) {
            fragment.binding.root.transitionToState(R.id.animationEnd)
        }

        private fun onDismissClick(fragment: PremiumSuccessConnectFragment, view: View) {
            fragment.binding.root.transitionToState(R.id.animationEnd)
        }
    }
}
