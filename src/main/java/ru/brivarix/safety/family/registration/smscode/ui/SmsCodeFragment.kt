/*
 * Runs the registration step where the user types the SMS code and sends it for confirmation.
 * onCreateView restores the phone, token and code length from saved state or navigation args,
 * starts the observers and then seeds AuthViewModel through emitCodeInput, so its CodeInput state
 * fills the token and length fields the handlers read. A full pin goes to confirmAuthCode, and
 * success events pick the next registration destination. A broadcast receiver opens the SMS
 * consent screen, and its result types the code into the pin view. The receiver is registered when
 * the view is created and unregistered when it is destroyed.
 */
package ru.brivarix.safety.family.registration.smscode.ui

import app.sms.analytics.SmsCodeResendTracker
import android.content.BroadcastReceiver
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import auth.AuthErrorCase
import app.auth.state.AuthResult
import app.auth.state.AuthUiState
import app.auth.state.AuthViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.ui.binding.PinCodeBinding3
import errors.ErrorData
import extensions.navigateSafely
import extensions.registerReceiverCompat
import flows.onEachEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.RegistrationArgs
import navigation.RegistrationDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import phone.PhoneNumber
import app.flow2.FlowStep
import resend.countdown.ResendState
import resend.countdown.ResendViewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.settings.screentime.AppUsageInfoSharingWorker
import sms.verification.SmsVerifier
import timber.log.Timber
import utils.dpToPx
import utils.empty
import view.doOnApplyWindowInsets
import view.postDelayedCompat
import view.setPaddings
import view.showOnly

class SmsCodeFragment : BaseFragment() {
    /**
     * Set in onCreateView; every handler and observer below reads it, so none may run before the
     * view is created.
     */
    private lateinit var binding: PinCodeBinding3

    private val navArgs by navArgs<RegistrationArgs>()

    private val viewModel: AuthViewModel by viewModel()
    private val resendViewModel: ResendViewModel by viewModel()
    private val analytics: SmsCodeResendTracker by inject()

    /**
     * Restored from saved state or nav args in onCreateView; onResendClicked reads it with !!.
     */
    private var phoneNumber: PhoneNumber? = null
    /**
     * Null until a CodeInput state is collected; onPinEntered then falls back to the navigation
     * token.
     */
    private var authToken: String? = null
    /**
     * onResume reads it with !! to cap the pin length, and onSaveInstanceState falls back to the
     * nav arg while it is null.
     */
    private var codeLength: Int? = null
    /**
     * Kept so onDestroyView can unregister the same receiver it registered.
     */
    private var smsReceiver: BroadcastReceiver? = null

    override val screenName: String = "registration_sms_code_input_screen"

    /**
     * Runs on uiExecutor. Its inset listener pads the bottom by the system-bar inset alone,
     * without the 24 dp that applyBottomInsets adds. Starting a load also clears any inline pin
     * error.
     */
    private fun setLoadingState(isLoading: Boolean) {
        uiExecutor.execute {
            with(binding) {
                root.doOnApplyWindowInsets { view, windowInsets, _ ->
                    view.setPaddings(
                        bottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    )
                    windowInsets
                }
                pinAttemptsFrame.isVisible = isLoading
                if (isLoading) {
                    hidePinError()
                }
            }
        }
    }

    /**
     * Ready swaps the timer footer for the resend button, Countdown does the reverse through
     * updateTimerText, and Idle leaves both views as they are.
     */
    private fun observeResendState() {
        observe(
            resendViewModel.stateLiveData,
            action = { state ->
                when (state) {
                    is ResendState.Ready -> {
                        binding.restorePinButton.isVisible = true
                        binding.pinLabelFooter.isVisible = false
                    }

                    is ResendState.Countdown -> updateTimerText(state.seconds)

                    is ResendState.Idle -> Unit
                }
            }
        )
    }

    /**
     * Restores only the error flag and label; the red text colour is reset separately by the text
     * watcher.
     */
    private fun hidePinError() {
        binding.pinView.setError(false)
        binding.pinLabelWithColor.isVisible = false
    }

    /**
     * The bottom padding is the system-bar inset plus 24 dp converted to pixels, so the content
     * sits 24 dp above the bars.
     */
    private fun applyBottomInsets() = with(binding) {
        root.doOnApplyWindowInsets { view, windowInsets, _ ->
            view.setPaddings(
                bottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + 24.dpToPx()
            )
            windowInsets
        }
    }

    private fun setupListeners() = with(binding) {
        ivButtonClose.setOnClickListener(::onBackClicked)
        // Captured before any error, so the colours can be restored after handleError turns the
        // text red.
        val defaultPinTextColors = pinView.textColors
        pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The first edit after an inline error clears it and restores the colours; when no
            // error label is showing, nothing is reset.
            override fun afterTextChanged(p0: Editable?) {
                if (pinLabelWithColor.isVisible) {
                    hidePinError()
                    pinView.setTextColor(defaultPinTextColors)
                }
            }
        })
        pinView.setOnPinEnteredListener(::onPinEntered)
        // Tapping the masked phone label pops back, just like the close button.
        tvPinLabel.setOnClickListener(::onCloseClicked)
        restorePinButton.setOnClickListener(::onResendClicked)
    }

    /**
     * Pops the back stack, then hides the keyboard using the tapped view's window token.
     */
    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
        hideKeyboard(view.windowToken)
    }

    private fun onPinEntered(pinCode: CharSequence) {
        val code = pinCode.toString()
        // codeLength is filled only by a CodeInput state, so a pin entered before one arrives
        // throws. Extra digits are cut off: with codeLength 4, "12345" sends "1234". The token is
        // the one of the latest code sent, a resent one included.
        if (code.length >= codeLength!!) {
            hideKeyboard(binding.root.windowToken)
            viewModel.confirmAuthCode(code = code.take(codeLength!!), authPhoneToken = authToken ?: navArgs.authPhoneToken)
        }
    }

    private fun onCloseClicked(view: View) {
        findNavController().popBackStack()
        hideKeyboard(view.windowToken)
    }

    /**
     * The tap is tracked even during a countdown, but a new code is requested only when no
     * countdown runs. The CodeInput state that follows brings the new token and calls reset on the
     * resend model.
     */
    private fun onResendClicked(view: View) {
        analytics.trackResendSmsCode()

        if (!resendViewModel.isCountingDown()) {
            viewModel.requestAuthPhone(phoneNumber!!.value)
        }
    }

    /**
     * Both collectors live on the view lifecycle scope, so they stop with the view and restart on
     * the next onCreateView.
     */
    private fun observeFlows() {
        viewModel.state
            .onEach { state ->
                when (state) {
                    is AuthUiState.Loading -> {
                        setLoadingState(true)
                    }
                    is AuthUiState.CodeInput -> {
                        // Every CodeInput, including the one emitCodeInput seeds at creation,
                        // replaces the token and length and calls reset on the resend model.
                        authToken = state.authPhoneToken
                        codeLength = state.codeLength
                        setLoadingState(false)
                        resendViewModel.reset()
                    }
                    is AuthUiState.ErrorState -> {
                        // Only AUTH and RESEND_OTP end loading and report the error; any other
                        // error case leaves the screen unchanged.
                        when (state.errorCase) {
                            AuthErrorCase.AUTH -> {
                                setLoadingState(false)
                                handleError(state.errorData)
                            }
                            AuthErrorCase.RESEND_OTP -> {
                                setLoadingState(false)
                                handleError(state.errorData)
                            }
                            else -> {}
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.events
            .onEachEvent { event ->
                when (event) {
                    is AuthResult.AuthSuccess -> {
                        // The app-usage worker is enqueued only when the event says so. The
                        // FlowStep is then mapped to a direction, and ANONYMOUS maps to null, so
                        // that step stays on this screen.
                        val resultNav = event.registrationResult
                        if (event.isAppUsageLaunched) {
                            AppUsageInfoSharingWorker.enqueue(requireContext())
                        }
                        setLoadingState(false)
                        when (resultNav) {
                            FlowStep.PROFILE -> RegistrationDirections.toProfile()
                            FlowStep.PERMISSIONS -> RegistrationDirections.toPermissions()
                            FlowStep.ANONYMOUS -> null
                            FlowStep.COMPLETE -> RegistrationDirections.toComplete()
                        }
                            .also {
                                // The pin is cleared for every step, the ANONYMOUS one included,
                                // before any navigation.
                                binding.pinView.setText(String.empty())
                                if (it != null) {
                                    findNavController().navigateSafely(it)
                                }
                            }
                    }
                    else -> {}
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The receiver hands any consent intent to resultLauncher. The filter requires
     * SmsRetriever.SEND_PERMISSION, and it is exported because the SMS Retriever broadcast comes
     * from outside the app.
     */
    private fun registerSmsReceiver() {
        val receiver = SmsVerifier.createReceiver(consentLauncher = { intent ->
            intent?.let {
                resultLauncher.launch(it)
            }
        })
        smsReceiver = receiver

        val context = requireContext()
        context.registerReceiverCompat(
            receiver = receiver,
            filterAction = SmsRetriever.SMS_RETRIEVED_ACTION,
            exported = true,
            filterPermission = SmsRetriever.SEND_PERMISSION
        )
    }

    /**
     * Registered in a property initializer, because registerForActivityResult must be called
     * before the fragment is created. A non-empty code is written 200 ms later, after first
     * clearing the field, so the view holds only the received code.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            SmsVerifier.handleSmsResult(
                resultCode = result.resultCode,
                data = result.data,
                onSuccess = { otpCode ->
                    if (!otpCode.isNullOrEmpty()) {
                        binding.pinView.postDelayedCompat(200) {
                            with(binding) {
                                pinView.setText(String.empty())
                                pinView.setText(otpCode)
                            }
                        }
                    }
                }
            )
        }

    /**
     * Only CodeError values whose code is in the set stay inline; every other error goes to
     * showError.
     */
    private fun handleError(data: ErrorData) {
        Timber.e(data.message)
        // Errors with these codes are shown under the pin field instead of the default error UI
        val errorCodes = setOf(40009, 40010, 40007, 40008)
        when (data) {
            is ErrorData.CodeError -> {
                when (data.error.errorCode) {
                    in errorCodes -> {
                        with(binding) {
                            pinView.setError(true)
                            pinView.setTextColor(ContextCompat.getColor(requireContext(), R.color.error))
                            pinLabelWithColor.isVisible = true
                            pinLabelWithColor.text = data.error.errorMessage
                            // onPinEntered hid the keyboard, so it is reopened after a short delay
                            // for the user to retype.
                            pinView.postDelayedCompat(200) {
                                showKeyboard(binding.pinView.windowToken)
                            }
                        }
                    }
                    else -> showError(data)
                }
            }

            else -> showError(data)
        }
    }

    /**
     * Seconds below ten are zero-padded, so 7 becomes "0:07" and 42 becomes "0:42". The string
     * resource is then parsed as legacy HTML.
     */
    private fun updateTimerText(seconds: Int) {
        binding.restorePinButton.isVisible = false
        binding.pinLabelFooter.isVisible = true
        val formatted = if (seconds < 10) "0:0$seconds" else "0:$seconds"
        binding.pinLabelFooter.text = HtmlCompat.fromHtml(
            getString(R.string.sms_code_timer, formatted),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PinCodeBinding3.inflate(inflater, container, false)
        // Only its own views of the shared layout; loading and error show as the code runs.
        with(binding) {
            root.showOnly(ivButtonClose, enterPinLabel, tvPinLabel, pinView, restorePinButton, pinLabelFooter)
        }
        // The saved phone wins over the nav arg, because onSaveInstanceState always writes this
        // key.
        phoneNumber = PhoneNumber(
            savedInstanceState?.getLong(PHONE_KEY) ?: navArgs.phone
        )
        applyBottomInsets()
        setupListeners()
        observeFlows()
        observeResendState()
        // A new receiver is registered on each view creation, which pairs with the unregister call
        // in onDestroyView.
        registerSmsReceiver()
        // Saved values win over nav args, so after recreation a resent code keeps its own token
        // and length. The token falls back to the nav arg when none was saved, and !! throws if
        // both are null.
        val initialCodeLength = savedInstanceState?.getInt(CODE_LENGTH_KEY) ?: navArgs.codeLength
        val initialAuthToken = (savedInstanceState?.getString(AUTH_TOKEN_KEY) ?: navArgs.authPhoneToken)!!
        // Called after observeFlows so the collector is already in place for the CodeInput state
        // this emits.
        viewModel.emitCodeInput(initialCodeLength, initialAuthToken)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        smsReceiver?.let {
            requireActivity().unregisterReceiver(it)
        }
    }

    /**
     * The SMS retriever is restarted on every resume, and the pin length is capped from
     * codeLength, which throws unless a CodeInput state was collected first. The keyboard opens
     * after a 200 ms delay.
     */
    override fun onResume() {
        super.onResume()
        SmsVerifier.startSmsRetriever(requireContext())
        binding.pinView.setMaxLength(codeLength!!)
        binding.pinView.postDelayedCompat(200) {
            showKeyboard(binding.pinView.windowToken)
        }
        binding.tvPinLabel.text = phoneNumber?.formatMasked()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Falls back to the nav args while the fields are unset, so the restore in onCreateView
        // always finds a phone and a length.
        outState.putLong(PHONE_KEY, phoneNumber?.value ?: navArgs.phone)
        outState.putString(AUTH_TOKEN_KEY, authToken)
        outState.putInt(CODE_LENGTH_KEY, codeLength ?: navArgs.codeLength)
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreateView.
     */
    companion object {
        private const val PHONE_KEY = "PHONE_KEY"
        private const val AUTH_TOKEN_KEY = "AUTH_TOKEN_KEY"
        private const val CODE_LENGTH_KEY = "CODE_LENGTH_KEY"
    }

}
