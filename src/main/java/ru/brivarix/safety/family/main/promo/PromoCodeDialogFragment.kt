/*
 * A full-screen dialog shows a promo offer for the navigation argument status, filled from
 * PremiumViewModel state and closed by the user or by a confirmation event. onCreateView inflates
 * the binding, starts collecting the view model's state and event flows on the view lifecycle
 * scope, and only then calls loadContent and logs the popup as shown. Each state either shows the
 * progress bar or fills the image, texts and a button whose click action depends on that state.
 * Events only show toasts, and a confirmation also closes the dialog.
 */
package ru.brivarix.safety.family.main.promo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.FrameProgressBinding
import eventflow.onEachEvent
import extensions.getDrawable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.promo2.PromoCodeDialogFragmentArgs
import org.koin.android.ext.android.inject
import family.premium.ui.PremiumEvent
import family.premium.ui.PremiumUiState
import family.premium.ui.PremiumViewModel
import res.R
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import app.premium.analytics.PremiumScreenAnalytics

class PromoCodeDialogFragment : BaseDialogFragment() {
    /**
     * status is passed to loadContent and to every analytics call, so the navigation action must
     * supply it.
     */
    private val args: PromoCodeDialogFragmentArgs by navArgs()

    private val viewModel: PremiumViewModel by inject()
    private val analytics: PremiumScreenAnalytics by inject()

    /**
     * Assigned at the start of onCreateView, before any collector or click listener can read it.
     */
    private lateinit var binding: FrameProgressBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return makeFullScreen(super.onCreateDialog(savedInstanceState))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameProgressBinding.inflate(inflater)
        // Collection is tied to the view lifecycle scope, so it stops when the view is destroyed
        // and the binding is not updated after that.
        viewModel.state.onEach { state ->
            when (state) {
                is PremiumUiState.Content -> {
                    setLoading(false)
                    binding.secondImage.setImageDrawable(
                        getDrawable(
                            R.drawable.ic_promo_active
                        )
                    )
                    binding.titleText.text =
                        getString(R.string.family_premium_from_partner, state.partner)
                    binding.footerText.text =
                        getString(R.string.family_premium_promo_is_active_until, state.validTo)
                    binding.button.text = getString(R.string.family_premium_activate_premium)
                    // This listener only logs the tap and does not navigate; it replaces any
                    // listener set by an earlier state, because a view holds one click listener.
                    binding.button.setOnClickListener {
                        analytics.trackPromoActivateTap(args.status)
                    }
                }

                is PremiumUiState.Dialog2 -> {
                    setLoading(false)
                    binding.secondImage.setImageDrawable(
                        getDrawable(
                            R.drawable.ic_promo_info
                        )
                    )
                    binding.titleText.text = state.title
                    binding.footerText.text = state.description
                    binding.button.text =
                        getString(R.string.subscription_dialog_button)
                    // Closes the dialog and logs the same close event as the top image.
                    binding.button.setOnClickListener {
                        analytics.trackPromoPopupClose(args.status)
                        findNavController().popBackStack()
                    }
                }

                // Texts and listeners from the previous state stay set, only hidden, until the
                // next Content or Dialog2 state overwrites them.
                PremiumUiState.Loading -> setLoading(true)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.events.onEachEvent {
            when (it) {
                // The dialog is popped right after the long toast is shown, while Dismissed only
                // shows a toast and leaves the dialog open.
                PremiumEvent.Confirmed ->
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.family_premium_you_activated_premium),
                        Toast.LENGTH_LONG,
                    ).show().also { findNavController().popBackStack() }

                PremiumEvent.Dismissed ->
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.family_premium_you_did_not_activate_premium),
                        Toast.LENGTH_LONG,
                    ).show()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs on every view creation, so recreating the view reloads the content and logs the
        // shown event again.
        viewModel.loadContent(args.status)
        analytics.trackPromoPopupShown(args.status)
        // The top image acts as a second close control beside the Dialog2 button.
        binding.image.setOnClickListener {
            analytics.trackPromoPopupClose(args.status)
            findNavController().popBackStack()
        }

        return binding.root
    }

    /**
     * Loading hides the content with INVISIBLE, so those views keep their space, while the
     * finished state removes the progress bar with GONE.
     */
    private fun setLoading(value: Boolean) {
        uiExecutor().execute {
            if (value) {
                binding.progressBar.visibility = View.VISIBLE
                binding.secondImage.visibility = View.INVISIBLE
                binding.titleText.visibility = View.INVISIBLE
                binding.footerText.visibility = View.INVISIBLE
                binding.button.visibility = View.INVISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
                binding.secondImage.visibility = View.VISIBLE
                binding.titleText.visibility = View.VISIBLE
                binding.footerText.visibility = View.VISIBLE
                binding.button.visibility = View.VISIBLE
            }
        }
    }
}
