/*
 * Shows the subscription success screen as a MotionLayout that animates to the detail state when
 * the view is created. It leaves the payment flow once the layout settles in the closed state. The
 * close icon and the confirm button only start the transition to closed. Navigation happens in the
 * completion listener, so the screen exits after the closing animation ends.
 */
package ru.brivarix.safety.family.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import app.ui.binding.MotionDetailBinding2
import extensions.navigateSafely
import extensions.transitionListener
import view.applyInsetsListener
import app.premium.nav.ChoosePaymentDirections
import ru.brivarix.safety.core.fragment.BaseFragment
import ui.R
import utils.DimensionUtils

class CdpSuccessFragment : BaseFragment() {

    override val screenName = "premium_subscribed_success_screen"


    private lateinit var binding: MotionDetailBinding2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MotionDetailBinding2.inflate(inflater, container, false)

        binding.motionContent.applyInsetsListener { _, insets, _ ->
            val detailSet = binding.motionContent.getConstraintSet(R.id.detail)
            // On each insets pass, the bottom margin of pillarm in the detail set becomes the
            // system-bar bottom inset plus 16 dp converted to pixels. This keeps it clear of the
            // navigation bar.
            detailSet?.setMargin(
                R.id.pillarm,
                ConstraintSet.BOTTOM,
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom.plus(
                    DimensionUtils.dpToPx(16)
                )
            )
            insets
        }

        binding.motionContent.transitionToState(R.id.detail)

        binding.motionContent.transitionListener {
            setOnCompleted { _, currentStateId ->
                if (currentStateId == R.id.closed) {
                    findNavController().navigateSafely(
                        ChoosePaymentDirections.closeFlow()
                    )
                }
            }
        }

        binding.closeIcon.setOnClickListener {
            binding.motionContent.transitionToState(R.id.closed)
        }

        binding.confirmButton.setOnClickListener {
            binding.motionContent.transitionToState(R.id.closed)
        }


        return binding.root
    }

}
