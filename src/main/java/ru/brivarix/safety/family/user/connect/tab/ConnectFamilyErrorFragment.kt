/*
 * Shows the error screen for a failed family join. It starts the motion layout toward its end
 * state, shows an optional error description, hides the error view's button, and sends the user to
 * the main deeplink. That navigation runs when the title is tapped or when a transition completes
 * on the exit state. Both paths use the same navigation and the same guard, so a change to one
 * should be copied to the other.
 */
package ru.brivarix.safety.family.user.connect.tab

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import app.ui.binding.ErrorMotionBinding
import extensions.configureTransitions
import app.family.nav.ConnectFamilyErrorFragmentArgs
import app.navigation3.ResourceIds
import res.ResourceStrings
import ru.brivarix.safety.core.fragment.BaseFragment

@StabilityInferred(parameters = 0)
class ConnectFamilyErrorFragment : BaseFragment() {

    private lateinit var binding: ErrorMotionBinding
    override val screenName: String = "join_another_family_error_screen"

    private val navArgs: ConnectFamilyErrorFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ErrorMotionBinding.inflate(inflater, container, false)

        // Starts the animation right after inflation. The listener below acts only when a
        // transition completes on exit_state, not on end.
        binding.contentLayout.transitionToState(ResourceIds.end)

        // Tapping the title is the manual way out and runs the same navigation as the transition
        // listener.
        binding.title.setOnClickListener(::onNavigateClick)

        // Leaves the screen once the motion layout settles in its exit state
        binding.contentLayout.configureTransitions {
            onTransitionCompleted { _, currentId ->
                if (currentId == ResourceIds.exit_state && childFragmentManager.backStackEntryCount == 0) {
                    // Runs only when childFragmentManager has no back stack entries; otherwise,
                    // completing the exit transition does nothing.
                    findNavController().navigate(
                        Uri.parse(getString(ResourceStrings.main_deeplink)),
                        navOptions {
                            // If the main destination is already on top, it is reused instead of a
                            // second copy being stacked.
                            launchSingleTop = true
                            // With inclusive = true, the destination with this id is popped along
                            // with everything above it.
                            popUpTo(ResourceIds.action_global_closeAction) { inclusive = true }
                        }
                    )
                }
            }
        }

        // Null or empty descriptions are skipped, so the error view keeps the description it
        // already had.
        if (!navArgs.errorDescription.isNullOrEmpty()) {
            binding.errorView.description = navArgs.errorDescription
        }

        // The error view shows no button of its own, so the title tap is the only manual exit.
        binding.errorView.hideButton = true

        return binding.root
    }

    private fun onNavigateClick(view: View) {
        if (childFragmentManager.backStackEntryCount == 0) {
            findNavController().navigate(
                Uri.parse(getString(ResourceStrings.main_deeplink)),
                navOptions {
                    launchSingleTop = true
                    popUpTo(ResourceIds.action_global_closeAction) { inclusive = true }
                }
            )
        }
    }
}
