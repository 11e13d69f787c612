/*
 * Shows an informational QR code screen that closes by popping the navigation back stack. It
 * closes either when the close button is tapped or when the motion layout finishes a transition
 * into its exit state. It reads no navigation arguments.
 */
package ru.brivarix.safety.family.user.connect.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import app.ui.binding.MotionDetailBinding
import extensions.configureTransitions
import app.navigation3.ResourceIds
import ru.brivarix.safety.core.fragment.BaseFragment

@StabilityInferred(parameters = 0)
class QrCodeInfoFragment : BaseFragment() {

    private lateinit var binding: MotionDetailBinding
    override val screenName: String = "qr_code_info_screen"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MotionDetailBinding.inflate(inflater, container, false)

        binding.closeButton.setOnClickListener(::onCloseClick)

        // Closes the screen once the motion layout settles in its exit state
        binding.motionLayout.configureTransitions {
            onTransitionCompleted { _, currentId ->
                if (currentId == ResourceIds.exit_state) {
                    // Pops only for exit_state; a transition completing on any other state keeps
                    // the screen open.
                    findNavController().popBackStack()
                }
            }
        }

        return binding.root
    }

    private fun onCloseClick(view: View) {
        // Same back-stack pop as the exit-state listener, but without waiting for any animation.
        findNavController().popBackStack()
    }
}
