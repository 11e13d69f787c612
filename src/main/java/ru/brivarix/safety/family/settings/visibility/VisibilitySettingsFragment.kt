/*
 * Shows one switch bound to a boolean setting loaded from ProfileBatteryViewModel and sends each
 * user change back through updateBatteryMode. Both requests show an overlay while running and hide
 * it on success or error. Every switch change made from code happens with listening off, so
 * neither the initial load nor a rollback triggers another update. The screen animates to its open
 * state on creation, and the back icon starts an exit transition whose completion pops the back
 * stack.
 */
package ru.brivarix.safety.family.settings.visibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import app.ui.binding.MotionSwitchBinding
import extensions.transitionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.ui.ProfileBatteryViewModel
import app.navigation3.ResourceIds
import ru.brivarix.safety.core.fragment.BaseFragment
import kotlinx.coroutines.launch
import timber.log.Timber

class VisibilitySettingsFragment : BaseFragment() {
    private lateinit var binding: MotionSwitchBinding

    private val viewModel: ProfileBatteryViewModel by viewModel()

    private val analyticsTracker: AnalyticsTracker by inject()

    // Suppresses the switch listener while the switch is changed from code
    private var listening = true

    override val screenName: String = "profile_settings_invisible_mode_screen"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MotionSwitchBinding.inflate(inflater, container, false)

        // The loaded value is written with listening off, so a loaded true checks the switch
        // without calling updateBatteryMode.
        viewModel.loadProfile().safeSubscribe(
            doOnSubscribe = { showLoading(true) },
            doOnError = {
                showLoading(false)
                Timber.d(it.message)
            },
            doOnSuccess = { settings ->
                showLoading(false)
                listening = false
                binding.toggleSwitch.isChecked = settings
                listening = true
            }
        )
        binding.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (listening) {
                analyticsTracker.switchComfirmAnalyticTracker(isChecked)
                // On failure the switch is flipped back to its state before the tap, again with
                // listening off, so the rollback sends no second update.
                viewModel.updateBatteryMode(isChecked).safeSubscribe(
                    doOnSubscribe = { showLoading(true) },
                    doOnError = {
                        showLoading(false)
                        Timber.d(it.message)
                        listening = false
                        binding.toggleSwitch.toggle()
                        listening = true
                    },
                    doOnSuccess = { showLoading(false) }
                )
            }
        }

        binding.root.transitionToState(ResourceIds.openState)
        binding.backIcon.setOnClickListener {
            binding.root.transitionToState(ResourceIds.exitState)
        }
        // Navigation waits for this callback so the exit animation finishes before the fragment
        // leaves; completing the open state does nothing here.
        binding.root.transitionListener {
            setOnCompleted { _: MotionLayout, current: Int ->
                if (current == ResourceIds.exitState) {
                    findNavController().popBackStack()
                }
            }
        }
        analyticsTracker.visibilitySettingsPageAnalyticTracker()
        return binding.root
    }

    /**
     * The overlay is changed inside a coroutine launched on uiScope rather than directly in the
     * calling callback.
     */
    private fun showLoading(isLoading: Boolean) {
        uiScope.launch {
            binding.overlay.isVisible = isLoading
        }
    }
}
