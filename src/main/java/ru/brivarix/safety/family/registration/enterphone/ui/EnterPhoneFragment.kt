/*
 * Runs the registration screen where the user enters a phone number, with the view model's state
 * driving the screen. Inflating the binding in onCreateView comes first, since every setup step
 * uses it, and the state collectors are launched before loadContent is called. Loading state locks
 * the form. Content state picks one of three submit paths: the mobile ID screen, direct phone
 * authorization, or authorization with the mobile ID form hidden. Error state shows either an
 * inline field error or a toast. Separate streams open the SMS code screen once authorization
 * succeeds, and deep-link invites either open the inviter screen or prefill and authorize a phone.
 */
package ru.brivarix.safety.family.registration.enterphone.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.debug.DevSettings
import app.extensions.ContextUtils
import app.extensions.navigateSafely
import app.fragment.helpers.ErrorDisplay
import app.mapui.FeatureToggles
import app.phone.PhoneInputMask
import app.ui.binding.InputFormBinding
import auth.analytics.AuthAnalytics
import deeplink2.DeepLinkHandler
import errors.ErrorData
import flow.onEachEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import phone.PhoneNumber
import registration.state.ErrorCase
import registration.state.RegistrationScreen
import registration.state.RegistrationState
import registration.state.RegistrationViewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.splash.SplashFragment
import sms.verification.PhoneHintHelper
import timber.log.Timber
import utils.emptyString
import view.applyInsetsListener
import view.focusAndShowKeyboard
import view.setPaddings
import view.setTintColor

class EnterPhoneFragment : BaseFragment() {

    override val screenName: String
        get() = "registration_phone_input_screen"

    /**
     * Assigned in onCreateView; every helper below reads it, so none may run before inflation.
     */
    private lateinit var binding: InputFormBinding
    private val viewModel by viewModel<RegistrationViewModel>()
    private val analytics by inject<AuthAnalytics>()
    private val inviterProvider by inject<DeepLinkHandler>()
    private val profileProvider by inject<DevSettings>()
    /**
     * Stays null until onViewCreated, so a Content state that arrives earlier skips the phone hint
     * request.
     */
    private var smsRetriever: PhoneHintHelper? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InputFormBinding.inflate(inflater, container, false)
        // Push token fetch and the setup calls below all need the binding inflated on the previous
        // line.
        viewModel.fetchPushToken(requireContext())
        setupEndIcon()
        setupPhoneMask()
        observeAuthState()
        setupClicks()
        setupInsets()
        analytics.trackSmsLogin()
        // When the stand toggle is on, the subtitle shows the current profile type and opens the
        // stand switcher on tap.
        if (FeatureToggles.isChangeStandEnabled()) {
            with(binding.subtitle) {
                val type = profileProvider.current.type
                text = getString(R.string.change_stand_button_text, type)
                isVisible = true
                setOnClickListener {
                    findNavController().navigateSafely(EnterPhoneDirections.changeStandAction())
                }
            }
        }
        // Content loading starts only after observeAuthState has launched the collectors that
        // react to it.
        viewModel.loadContent()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A null text gives null != true, which is true, so the end icon is hidden only when the
        // text is known to be empty.
        binding.inputLayout.isEndIconVisible = binding.input.text?.isEmpty() != true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint helper writes the number the user picks straight into the input field.
        smsRetriever = PhoneHintHelper(fragment = this) { number ->
            binding.input.setText(number)
        }
        SplashFragment.controller.requestDismiss()
    }

    private fun bindPhoneState(prefix: String, isMobileIdCombined: Boolean, isMobileIdEnabled: Boolean) {
        // Focus and keyboard are posted so they run after the current layout pass rather than
        // during state binding.
        handler().post { binding.input.focusAndShowKeyboard() }
        // An empty description keeps whatever hint the layout already shows.
        if (prefix.isNotEmpty()) {
            binding.hint.text = prefix
        }
        // In combined mode the submit button skips authorization here and hands the parsed phone
        // to the mobile ID screen.
        if (isMobileIdCombined) {
            binding.submitButton.setOnClickListener {
                analytics.trackContinue()
                val phone = PhoneInputMask.parsePhone(binding.input.text.toString())
                findNavController().navigateSafely(EnterPhoneDirections
                        .actionToMobileId(phone))
            }

        } else if (isMobileIdEnabled) {
            binding.formContainer.isVisible = true
            // The mask listener only runs when the text changes, so the button's initial enabled
            // state and colours are set here from the ten digits after +7 in the field's text.
            if (isPhoneTextComplete()) {
                binding.formContainer.isEnabled = true
                binding.title.setTextColor(
                    ContextUtils.resolveColor(
                        requireContext(),
                        R.color.content_enabled
                    )
                )
                binding.image.setTintColor(R.color.content_enabled)
            } else {
                binding.formContainer.isEnabled = false
                binding.title.setTextColor(
                    ContextUtils.resolveColor(
                        requireContext(),
                        R.color.content_disabled
                    )
                )
                binding.image.setTintColor(R.color.content_disabled)
            }
            binding.submitButton.setOnClickListener {
                analytics.trackContinue()
                val phone = PhoneInputMask.parsePhone(binding.input.text.toString())
                viewModel.authorizePhone(phone)
            }
        } else {
            // Without mobile ID, the extra form is hidden and submit only authorizes.
            binding.formContainer.isVisible = false
            binding.submitButton.setOnClickListener {
                analytics.trackContinue()
                val phone = PhoneInputMask.parsePhone(binding.input.text.toString())
                viewModel.authorizePhone(phone)
            }
        }
    }

    private fun setupPhoneMask() {
        // Each masked text change re-derives the submit and mobile ID form enabled state from the
        // extracted digits; the context check skips updates once the fragment is detached.
        PhoneInputMask.attachPhoneMask(binding.input) { _, extractedValue, _ ->
            context?.let {
                // Typing clears any inline error set by the AUTH_PHONE error branch.
                binding.inputLayout.error = null
                binding.submitButton.isEnabled =
                    PhoneInputMask.isValidPhoneText(extractedValue)
                binding.formContainer.isEnabled =
                    PhoneInputMask.isValidPhoneText(extractedValue)
                if (PhoneInputMask.isValidPhoneText(extractedValue)) {
                    binding.title.setTextColor(
                        ContextUtils.resolveColor(
                            it,
                            R.color.content_enabled
                        )
                    )
                    binding.image.setTintColor(R.color.content_enabled)
                } else {
                    binding.title.setTextColor(
                        ContextUtils.resolveColor(
                            it,
                            R.color.content_disabled
                        )
                    )
                    binding.image.setTintColor(R.color.content_disabled)
                }
            }
        }
    }


    private fun observeAuthState() {
        viewModel.state.onEach { state ->
            when (state) {
                is RegistrationState.Loading -> showLoading(true)
                is RegistrationState.Content -> {
                    showLoading(false)
                    bindPhoneState(
                        prefix = state.enterPhoneDescription,
                        isMobileIdCombined = state.mobileIdCombined,
                        isMobileIdEnabled = state.mobileIdEnabled
                    )
                    // The phone hint is requested on every Content state, which depends on the
                    // hint helper already having been created.
                    smsRetriever?.requestPhoneNumberHint(requireContext())
                }
                is RegistrationState.Error -> {
                    showLoading(false)
                    when (state.case) {

                        ErrorCase.AUTH_PHONE -> {
                            val error = state.errorData
                            Timber.e(error.message)
                            // Only a coded error with this exact code is shown inline under the
                            // field; any other phone-auth error becomes a toast.
                            if (error is ErrorData.CodeError && error.error.errorCode == 40012) {
                                binding.inputLayout.error = error.error.errorMessage
                            } else {
                                showError(error, ErrorDisplay.Toast)
                            }
                        }
                        else -> {
                            // Errors outside phone authorization use showError with its default
                            // display.
                            showError(state.errorData)
                        }

                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // A successful authorization arrives as an event carrying the phone, expected code length
        // and token that the SMS code screen needs.
        viewModel.events.onEachEvent { event ->
            if (event is RegistrationScreen.OpenSmsCodeScreen) {
                findNavController().navigateSafely(
                    EnterPhoneDirections.actionNext(
                    event.phone,
                    event.codeLength,
                    event.authPhoneToken
                ))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The invite branches are tried in order, so advanceTo(1) is called only when advanceTo(0)
        // returns false.
        observe(inviterProvider.invites) {
            when {
                // An invite with inviter data opens the inviter screen with its name, avatar and
                // coordinates.
                it.advanceTo(0) -> it.flow.inviter?.let { inviter ->
                    findNavController().navigateSafely(
                        EnterPhoneDirections.actionInviter(
                            inviter.name,
                            inviter.avatar,
                            inviter.inviterLatitude,
                            inviter.inviterLongitude,
                        )
                    )
                }

                it.advanceTo(1) -> {
                    it.flow.ctn?.let { phone ->
                        val phoneNumber = PhoneNumber.wrap(phone)
                        binding.input.setText(PhoneNumber.formatMasked(phoneNumber))
                        viewModel.authorizePhone(phone)
                    }
                }
            }
        }
    }

    private fun setupEndIcon() {
        val endIcon = binding.inputLayout.endIconDrawable
        // Bounds are changed on the existing drawable, and a null drawable passes straight
        // through.
        endIcon?.setBounds(
            20, 20, 20, 20
        )
        binding.inputLayout.setEndIconDrawable(endIcon)
    }

    private fun setupInsets() {
        // Bottom padding follows the system bar inset so the submit button stays above the
        // navigation bar.
        binding.root.applyInsetsListener { v, insets, _ ->
            v.setPaddings(
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
    }

    private fun setupClicks() {
        // The mobile ID form takes whatever is currently typed, parsed by the same mask as submit.
        binding.formContainer.setOnClickListener {
            analytics.trackMobileIdLogin()
            val phone = PhoneInputMask.parsePhone(binding.input.text.toString())
            findNavController().navigateSafely(EnterPhoneDirections
                    .actionToMobileId(phone))
        }
        // Back press closes the whole activity instead of returning to an earlier registration
        // step.
        addBackPressedCallback {
            activity?.finish()
            isEnabled = true
        }
    }

    /** Whether the ten digits after +7 in the field's text make a valid number. */
    private fun isPhoneTextComplete() = PhoneInputMask.isValidPhoneText(binding.input.text.toString().filter(Char::isDigit).drop(1))

    @SuppressLint("SetTextI18n")
    private fun showLoading(isLoading: Boolean) {
        // Posted to the handler so the button and keyboard changes apply after any pending view
        // work.
        handler().post {
            binding.inputLayout.isEndIconVisible = isLoading.not()
            binding.input.isEnabled = isLoading.not()
            // Once loading ends, the button is enabled again only if the typed number is complete;
            // the mask listener does not run without a text change.
            binding.submitButton.isEnabled = isLoading.not() && isPhoneTextComplete()
            // While loading, the button text is cleared so only the progress indicator shows.
            binding.submitButton.text = if (isLoading) String.emptyString() else getString(R.string.continue_action)
            binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            // The keyboard is hidden only when the view still has a window token, meaning it is
            // attached.
            binding.root.windowToken?.let { token ->
                hideKeyboard(token)
            }
        }
    }
}
