/*
 * A screen for entering a six-digit premium code, which is handed to FamilyPremiumViewModel for
 * redemption. Three view-model flows drive the UI: state switches the loading overlay and the
 * error styling and message, eventFlow navigates to the result or group-creation screen or shows a
 * retryable error, and timerFlow swaps the hint for a countdown footer. Tapping the logo runs the
 * layout's transition to its end state, and navigation up happens only once that transition
 * completes. The view model is initialized before the collectors are launched.
 */
package ru.brivarix.safety.family.premium

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.PinCodeBinding
import events.onEachEvent
import extensions.navigateSafely
import extensions.transitionListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import family.premium.ui2.ErrorState
import family.premium.ui2.FamilyPremiumViewModel
import family.premium.ui2.TimerState
import family.premium.ui2.UiMessage
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import utils.emptyString
import view.applyInsetsListener
import view.postDelayedCompat
import view.setPaddings
import view.showOnly

class PremiumCodeFragment : BaseFragment() {

    override val screenName: String = "premium_code_fragment"
    private val viewModel: FamilyPremiumViewModel by viewModel()

    lateinit var binding: PinCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PinCodeBinding.inflate(inflater, container, false)
        // Read before any error styling is applied, so the Hidden state can restore the field's
        // original colour.
        val pinDefaultTextColor = binding.pinInput.textColors.defaultColor
        // Only its own views of the shared layout; loading and error show as the code runs.
        with(binding) { root.showOnly(logo, title, pinInput, hint, footer) }
        viewModel.initialize()
        // Puts the layout in its start state; the completion listener acts only on the end state,
        // so opening the screen never triggers navigation.
        binding.root.transitionToState(R.id.start)
        binding.root.transitionListener {
            // The closing transition has finished: leave the screen
            setOnCompleted { _, stateId ->
                if (stateId == R.id.end) {
                    findNavController().navigateUp()
                    // The keyboard is hidden through the root view's window token after navigating
                    // up.
                    hideKeyboard(binding.root.windowToken)
                }
            }
        }
        binding.logo.setOnClickListener {
            binding.root.transitionToState(R.id.end)
        }

        // Six matches the length check in the pin-entered listener below.
        binding.pinInput.setMaxLength(6)

        // The field is emptied 200 ms after the view is created, after layout has settled.
        binding.pinInput.postDelayedCompat(200) { binding.pinInput.clear() }

        binding.pinInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A typed digit hides the message; the field emptied by clear() or setText("")
                // leaves a shown error in place.
                if (!s.isNullOrEmpty()) viewModel.hideMessage()
            }
        })

        // Collectors run in the view lifecycle scope, so they stop when the view is destroyed
        // while the fragment itself may remain.
        viewModel.state.onEach {
            when (it) {
                is UiMessage.MessageShown -> {
                    setLoading(false)

                    // Error styling combines the field's error flag, the colorExtraD text colour
                    // and the visible message below it.
                    binding.pinInput.setError(true)
                    binding.pinInput.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorExtraD
                        )
                    )
                    binding.error.isVisible = true
                    binding.error.text = it.message

                    // Entered digits are cleared 200 ms after the error is shown; the message
                    // stays until a digit is typed.
                    binding.pinInput.postDelayedCompat(200) {
                        binding.pinInput.clear()
                    }
                }
                UiMessage.Hidden -> {
                    setLoading(false)
                    binding.pinInput.setError(false)
                    binding.error.isVisible = false
                    binding.pinInput.setTextColor(pinDefaultTextColor)
                }
                UiMessage.Processing -> {
                    setLoading(true)
                }
                is UiMessage.ErrorShown -> {
                    // An ErrorShown state leads to the same result screen with false as a
                    // FatalError event.
                    findNavController().navigateSafely(PremiumDirections.premiumSuccessAction(false))
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.eventFlow.onEachEvent {
            when (it) {
                is ErrorState.FatalError -> {
                    // The field is emptied before leaving.
                    binding.pinInput.setText(String.emptyString())
                    findNavController().navigateSafely(PremiumDirections.premiumSuccessAction(false))
                }
                is ErrorState.RetryableError -> {
                    // A retryable error stays on this screen, so the user can enter another code.
                    showError(it.errorData)
                }
                ErrorState.Dismissed -> {
                    binding.pinInput.setText(String.emptyString())
                    // The fragment's own arguments are passed unchanged to the group-creation
                    // screen.
                    findNavController().navigateSafely(R.id.action_premiumCode_to_createGroup, arguments)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.timerFlow
            .onEach {
                when (it) {
                    TimerState.Disabled -> {
                        binding.hint.isVisible = true
                        binding.footer.isVisible = false
                    }
                    is TimerState.Enabled -> {
                        binding.hint.isVisible = false
                        binding.footer.isVisible = true
                        // The string is formatted with the remaining time first and then parsed as
                        // HTML, so markup in the resource is rendered in the footer.
                        binding.footer.text = HtmlCompat.fromHtml(
                            getString(R.string.premium_code_error_subtitle, it.time),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.pinInput.setOnPinEnteredListener { chars ->
            val pin = chars.toString()
            // Shorter input is ignored; longer input sends only its first six characters, so
            // "1234567" is redeemed as "123456".
            if (pin.length >= 6) {
                hideKeyboard(binding.root.windowToken)
                viewModel.redeemCode(pin.take(6))
            }
        }

        // While the timer is disabled the hint is visible and offers creating a group instead of
        // redeeming a code.
        binding.hint.setOnClickListener {
            viewModel.createGroup()
        }

        return binding.root
    }

    private fun setLoading(isLoading: Boolean) {
        // The work is posted to uiHandler, so it runs after the current call returns rather than
        // immediately.
        uiHandler.post {
            // Each call installs the insets listener again, setting bottom padding to the system
            // bars' bottom inset, so the content stays above the navigation bar.
            binding.root.applyInsetsListener { v, insets, _ ->
                v.setPaddings(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
                insets
            }
            binding.background.visibility = if (isLoading) View.VISIBLE else View.GONE
            // Starting a load clears the error flag and message so that a stale error is not shown
            // during the request.
            if (isLoading) {
                binding.pinInput.setError(false)
                binding.error.isVisible = false
            }
        }
    }

    companion object
}
