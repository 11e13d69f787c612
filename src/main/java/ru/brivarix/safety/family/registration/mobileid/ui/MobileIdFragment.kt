/*
 * Drives the Mobile ID sign-in screen. When the view is created, it asks FamilySetupViewModel to
 * launch Mobile ID auth. It then reacts to two flows: one of effects that switch the shared
 * PinCodeBinding2 layout between loading, countdown, error and code entry, and one of events that
 * navigate onward. A MobileIdTimer effect starts a ResendViewModel countdown, whose ticks draw an
 * m:ss title and whose Ready state falls back to authByPhone unless code entry has begun.
 * Operations are polled through observeOperation only while that countdown runs, and the
 * pinSubmitted and timerObserved fields gate the countdown observer across these paths.
 */
package ru.brivarix.safety.family.registration.mobileid.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.MobileIdFragmentArgs
import auth.AuthErrorCase
import auth.AuthEffect
import auth.AuthState
import auth.FamilySetupViewModel
import app.ui.binding.PinCodeBinding2
import errors.ErrorData
import flows.onEachEvent
import view.applyInsetsListener
import view.applyPadding
import view.showOnly
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.models.MobileIdResult
import navigation.navigateSafely
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import phone.PhoneNumber
import app.flow2.FlowStep
import resend.countdown.ResendState
import resend.countdown.ResendViewModel
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.settings.screentime.AppUsageInfoSharingWorker
import timber.log.Timber
import auth.tracking.MobileIdTracker
import utils.empty

class MobileIdFragment : BaseFragment() {

    companion object {
        /**
         * Used three ways: as the pin input's maxLength, as the length at which the pin listener
         * confirms, and to cut the code sent, so seven characters would send only the first six.
         */
        private const val CODE_LENGTH = 6
    }

    /**
     * Set by showPinInput; once true, the countdown observer neither redraws the title nor falls
     * back to authByPhone on Ready.
     */
    private var pinSubmitted = false

    /** Whether the countdown state is already observed for the current view. */
    private var timerObserved = false
    private lateinit var binding: PinCodeBinding2

    private val viewModel: FamilySetupViewModel by viewModel()

    private val timerViewModel: ResendViewModel by viewModel()

    private val args: MobileIdFragmentArgs by navArgs()

    /**
     * Built lazily on first use, because navArgs can only be read once the fragment has its
     * arguments; the same instance is then reused.
     */
    private val timeoutProvider by lazy {
        PhoneNumber(args.phone)
    }

    /**
     * This value is what the screen passes to launchMobileIdAuth, authByPhone and
     * PhoneNumber.formatMasked.
     */
    private fun getTimeoutMillis(): Long = timeoutProvider.value

    private val analytics by inject<MobileIdTracker>()

    private fun showPinInput(operationId: String) {
        pinSubmitted = true
        // Clears the resend countdown once code entry takes over from it.
        timerViewModel.reset()
        binding.pinInput.isVisible = true
        with(binding.pinInput) {
            binding.overlay.isGone = true
            binding.iconImage.isGone = true
            binding.frame.isGone = true
            binding.titleText.isGone = true
            binding.submitButton.isGone = true
            maxLength = CODE_LENGTH
            setError(false)
            // Shows the keyboard 200 ms later instead of at once, since the input has only just
            // been made visible.
            postDelayed(Runnable { showKeyboard(windowToken) }, 200)
            setTextColor(textColors.defaultColor)
        }
        binding.pinInput.setOnPinEnteredListener { str ->
            val code = str.toString()
            // Fires only once at least CODE_LENGTH characters are in; clearing the field before
            // confirming leaves it empty for another try.
            if (code.length >= CODE_LENGTH) {
                hideKeyboard(binding.root.windowToken)
                binding.pinInput.setText(String.empty())
                viewModel.confirmMobileIdOtp(
                    operationId = operationId,
                    code = code.take(CODE_LENGTH)
                )
            }
        }
    }

    private fun startTimer(result: MobileIdResult) {
        timerViewModel.startCountdown(result.timeSeconds)
        // The observer is registered once per view; later MobileIdTimer effects only restart the
        // countdown and reuse it.
        if (!timerObserved) observe(timerViewModel.stateLiveData) { state ->
            when (state) {
                is ResendState.Ready -> if (!pinSubmitted) {
                    // When the countdown ends before code entry has started, falls back to phone
                    // auth.
                    viewModel.authByPhone(phone = getTimeoutMillis())
                }

                is ResendState.Countdown -> if (!pinSubmitted) with(binding) {
                    // isInvisible hides the retry button but keeps its space in the layout.
                    submitButton.isInvisible = true
                    titleText.isVisible = true
                    // For example, 125 seconds gives minutes 2 and seconds 5, padded to "2:05".
                    val minutes = state.seconds / 60
                    val seconds = state.seconds % 60
                    val time = "$minutes:${if (seconds < 10) "0$seconds" else "$seconds"}"
                    titleText.text = HtmlCompat.fromHtml(
                        getString(
                            ResourceIdsGroupV.mobile_id_timer,
                            time
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                }

                else -> Unit
            }
        }
        timerObserved = true
        // Polls the operation only if the countdown just started reports as running, as submitPin
        // checks.
        submitPin(result.operationId)
    }

    /**
     * Hides the timer title and asks the view model to start Mobile ID auth again; this is called
     * when the view is created, by the retry button and on an Idle event.
     */
    private fun resendCode() = with(binding) {
        titleText.isGone = true
        viewModel.launchMobileIdAuth(getTimeoutMillis())
    }

    private fun setupClickListeners() {
        binding.leadingImage.setOnClickListener {
            findNavController().navigateUp()
        }
        // SMS login path chosen by the user, sending the same value to phone auth.
        binding.startGuide.setOnClickListener {
            analytics.trackLoginWithSmsCode()
            viewModel.authByPhone(getTimeoutMillis())
        }
        binding.submitButton.setOnClickListener {
            analytics.trackRepeatRequest()
            resendCode()
        }
    }

    /**
     * Both collections run in the view lifecycle scope, so they stop with the view and start anew
     * on each onCreateView.
     */
    private fun observeFlows() {
        viewModel.stateFlow.onEach { state ->
            when (state) {
                is AuthEffect.Empty -> showLoading()
                is AuthEffect.MobileIdTimer -> startTimer(state.mobileIdResult)
                is AuthEffect.ErrorEffect -> when (state.case) {
                    // Phone auth errors show the title and description carried in errorData, while
                    // OTP confirm errors use fixed strings and also show the retry button.
                    AuthErrorCase.AUTH_PHONE -> {
                        state.errorData.display.let {
                            showError(it.title, it.description)
                        }
                    }

                    AuthErrorCase.AUTH_MOBILE_ID_OTP -> {
                        val title = getString(ResourceIdsGroupV.mobile_id_error_title)
                        val description = getString(ResourceIdsGroupV.mobile_id_error_description)
                        showError(title, description)
                        binding.submitButton.isVisible = true
                    }

                    // A Mobile ID failure moves on to phone auth without showing an error.
                    AuthErrorCase.AUTH_MOBILE_ID -> {
                        viewModel.authByPhone(getTimeoutMillis())
                    }

                    else -> Unit
                }

                is AuthEffect.MobileIdError -> {
                    val errorData = state.errorData
                    Timber.e(errorData.throwable)
                    with(errorData.display) {
                        when (errorData) {
                            is ErrorData.RetryableError -> {
                                // Observe the operation again after a pause
                                binding.root.postDelayed({
                                    // After 5 s the title is shown again and polling resumes, but
                                    // submitPin still does nothing if the countdown has ended.
                                    binding.titleText.isVisible =
                                        true
                                    submitPin(state.operationId)
                                }, 5000L)
                            }

                            is ErrorData.CodeError -> when (errorData.response.errorCode) {
                                // Codes 40007 and 40077 fall back to phone auth and 20401 resumes
                                // polling; any other code shows the title and description from
                                // errorData.
                                40007 -> viewModel.authByPhone(getTimeoutMillis())
                                40077 -> viewModel.authByPhone(getTimeoutMillis())
                                20401 -> submitPin(state.operationId)
                                else -> {
                                    showError(title, description)
                                }
                            }

                            else -> {
                                showError(title, description)
                            }
                        }
                    }
                }

                is AuthEffect.EnterOtp -> {
                    // Logs the error's throwable before switching to code entry.
                    Timber.e(state.errorData.throwable)
                    showPinInput(state.operationId)
                }

                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Events go through onEachEvent rather than onEach; SmsCodeScreen hands phone, code length
        // and token to the next screen.
        viewModel.eventsFlow.onEachEvent { state ->
            when (state) {
                is AuthState.Idle -> resendCode()

                is AuthState.SmsCodeScreen -> {
                    findNavController().navigateSafely(
                        MobileIdDirections.actionNext(
                            state.phone,
                            state.codeLength,
                            state.authPhoneToken
                        )
                    )
                }

                is AuthState.Success -> {
                    // Starts the app-usage worker first when the result asks for it, then maps the
                    // registration step to a direction; ANONYMOUS maps to null, so no navigation
                    // happens.
                    if (state.appUsageLaunched) AppUsageInfoSharingWorker.startTracking(
                        requireContext()
                    )
                    when (state.registrationResult) {
                        FlowStep.PROFILE -> MobileIdDirections.actionProfile()
                        FlowStep.COMPLETE -> MobileIdDirections.actionComplete()
                        FlowStep.PERMISSIONS -> MobileIdDirections.actionPermissions()
                        FlowStep.ANONYMOUS -> null
                    }?.let {
                        findNavController().navigateSafely(it)
                    }
                }

                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Error layout: hides the loading, code and timer views and shows the icon, the title in
     * detailText, the description in hintText and the retry button, which calls resendCode.
     */
    private fun showError(title: String, description: String) = with(binding) {
        footerText.isGone = true
        labelText.isGone = true
        overlay.isGone = true
        frame.isGone = true
        pinInput.isGone = true
        titleText.isGone = true
        submitButton.isVisible = true
        iconImage.isVisible = true
        with(detailText) {
            isVisible = true
            text = title
        }
        with(hintText) {
            isVisible = true
            text = description
        }
    }

    /**
     * Loading layout, roughly the inverse of showError, with the masked value in labelText.
     */
    private fun showLoading() = with(binding) {
        footerText.isVisible = true
        labelText.isVisible = true
        labelText.text = PhoneNumber.formatMasked(getTimeoutMillis())
        overlay.isVisible = true
        frame.isVisible = true
        titleText.isVisible = true
        pinInput.isGone = true
        iconImage.isGone = true
        detailText.isGone = true
        hintText.isGone = true
    }

    private fun submitPin(operationId: String) {
        // Polling is gated on the countdown, so calls made after it has run out do nothing.
        if (timerViewModel.isCountingDown()) {
            viewModel.observeOperation(operationId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PinCodeBinding2.inflate(inflater, container, false)
        // Reset with each new binding so that the next startTimer registers a countdown observer
        // for this view.
        timerObserved = false
        // Only its own loading views of the shared layout, back and SMS login; code, error and
        // retry show as it goes.
        with(binding) { root.showOnly(leadingImage, frame, titleText, labelText, footerText, overlay, startGuide) }
        setupClickListeners()
        observeFlows()
        // Pads the root by the system bars' bottom inset and returns the insets unchanged.
        binding.root.applyInsetsListener { v, insets, _ ->
            v.applyPadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
            )
            insets
        }
        // Starts Mobile ID auth as soon as the view exists, before the analytics call.
        resendCode()
        analytics.trackEnterWithMobileId()
        return binding.root
    }

    /**
     * Fixed name this screen exposes through BaseFragment's screenName.
     */
    override val screenName = "mobile_id_screen"
}
