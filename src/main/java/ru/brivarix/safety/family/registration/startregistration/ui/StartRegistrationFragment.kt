/*
 * Shows the welcome start screen and leads the user into registration. Tapping the button logs an
 * analytics event and asks StartupViewModel to refresh. The screen moves on only when the view
 * model emits UiEvent.Refresh, which is collected for the lifetime of the view. Invite deep links
 * that carry an inviter open the inviter screen with that inviter's name, avatar and coordinates.
 * Pressing back finishes the host activity.
 */
package ru.brivarix.safety.family.registration.startregistration.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics4.StarterScreenAnalytics
import extensions.isSmallScreen
import extensions.navigateSafely
import app.startup.StartupViewModel
import app.startup.UiEvent
import app.ui.binding.ConstraintButtonBinding
import kotlinx.coroutines.flow.onEach
import deeplink2.DeepLinkHandler
import kotlinx.coroutines.flow.launchIn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseFragment
import utils.DimensionUtils
import view.applyInsetsListener
import view.getConstraintLayoutParams

class StartRegistrationFragment : BaseFragment() {

    override val screenName: String = "welcome_start_screen"

    private val analytics: StarterScreenAnalytics by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var binding: ConstraintButtonBinding

    private val viewModel: StartupViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstraintButtonBinding.inflate(inflater, container, false)

        // Each of these helpers reads binding, so they must run after the inflation above.
        adjustLayoutForTablet()
        setupListeners()
        observeNavigation()
        viewModel.refreshIfNeeded()

        // Keep the start button above the system bars
        binding.button.applyInsetsListener { view, insets, _ ->
            view.getConstraintLayoutParams().bottomMargin =
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + DimensionUtils.dpToPx(16)
            insets
        }

        // Back finishes the whole activity instead of returning to an earlier screen.
        addBackPressedCallback {
            activity?.finish()
            isEnabled = true
        }
        return binding.root
    }

    private fun adjustLayoutForTablet() {
        // Only small screens are changed: the image is set to 200 by 232 dp through its layout
        // params, and other screens keep the size from the layout file.
        if (requireContext().isSmallScreen()) {
            val layout = binding.container
            ConstraintSet().apply {
                clone(layout)
                binding.image.layoutParams.height = DimensionUtils.dpToPx(200)
                binding.image.layoutParams.width = DimensionUtils.dpToPx(232)
            }
        }
    }

    private fun setupListeners() {
        // The click does not navigate by itself; the screen moves on when observeNavigation
        // receives UiEvent.Refresh from the view model.
        binding.button.setOnClickListener {
            analytics.trackStarterScreen()
            viewModel.forceRefresh()
        }

        observe(deepLinkHandler.invites) {
            // An invite is ignored when advanceTo(0) returns false or when its flow has no
            // inviter.
            if (!it.advanceTo(0)) return@observe

            val inviter = it.flow.inviter ?: return@observe
            val action = StartRegistrationDirections.actionInviter(
                inviter.name,
                inviter.avatar,
                inviter.inviterLatitude,
                inviter.inviterLongitude
            )
            findNavController().navigateSafely(action)
        }
    }

    private fun observeNavigation() {
        viewModel.events.onEach {
            // Refresh is the only event handled here, and it opens the next registration step.
            when (it) {
                is UiEvent.Refresh -> {
                    val action = StartRegistrationDirections.actionNext()
                    findNavController().navigateSafely(action)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onPause() {
        super.onPause()
        // Drops anything still queued on mainHandler, so no pending callback runs after the screen
        // is paused.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
