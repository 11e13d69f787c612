/*
 * Runs the screen where a code sent to a phone is typed in and checked, then closes the connection
 * flow once the check succeeds. A full-length entry in the PIN field goes to smsViewModel with a
 * token. That token is the one from the navigation arguments until a resend returns a Joined
 * state, and from then on it is the token that resend returned. A resend that fails with certain
 * error codes starts a countdown in timerViewModel. The countdown states that timerViewModel then
 * emits switch between the countdown label and the resend button. binding must be set in
 * onCreateView before the listeners and the observer are attached, because both use it.
 */
package ru.brivarix.safety.family.user.connect.featurephone

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import resend.countdown.ResendState
import resend.countdown.ResendViewModel
import resources.ResourceManager
import app.dto.connect.ConnectResultDto
import alerts.EmptyViewModel
import family.groups.GroupCreateViewModel
import family.groups.GroupCreateViewModel.GroupState
import app.phone.DateUtils
import app.phone.SpanFormatter
import app.navigation3.ColorRes2
import app.navigation3.ResourceIdsGroupV
import view.applyInsetsListener
import view.setPaddings
import view.showOnly
import java.util.concurrent.TimeUnit
import app.extensions.navigateSafely
import app.extensions.postDelayed
import app.extensions.toMillis
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import utils.emptyString
import ru.brivarix.safety.core.fragment.BaseFragment
import timber.log.Timber
import errors.ErrorData
import app.ui.binding.PinCodeBinding2
import yl.CloseFlowDirections
import yl.EnterCodeArgs
import service.FamilyService

class FeaturePhoneEnterCodeFragment : BaseFragment() {
    override val screenName: String = "button_phone_add_sms_code_input_screen"
    private lateinit var binding: PinCodeBinding2
    /**
     * Bound to the main looper, so the delayed hide of the code-sent notice runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val authViewModel: EmptyViewModel by activityViewModel()
    private val smsViewModel: GroupCreateViewModel by viewModel()
    /**
     * Stays null until a resend succeeds. While it is set, it takes the place of args.token for
     * every later verification.
     */
    private var cachedToken: String? = null
    private val args: EnterCodeArgs by navArgs()
    private val featureSettings: ResourceManager by inject()
    private val analyticsTracker: FamilyService by inject {
        parametersOf(screenName)
    }

    private val timerViewModel: ResendViewModel by viewModel()

    private fun observeTimer() {
        // A Countdown state hides the resend button and shows the remaining time. Ready swaps the
        // label back for the button, and Idle leaves the views as they are.
        observe(timerViewModel.stateLiveData) {
            when (it) {
                is ResendState.Countdown -> startTimer(it.seconds)
                is ResendState.Ready -> {
                    binding.submitButton.visibility = View.VISIBLE
                    binding.labelText.visibility = View.GONE
                }
                is ResendState.Idle -> Unit
            }
        }
    }

    private fun verifyCode(code: String) {
        // cachedToken wins over args.token, so after a successful resend the newest token is the
        // one sent with the code.
        val token = cachedToken ?: args.token
        binding.root.windowToken?.let { hideKeyboard(it) }

        // The loading overlay covers the screen while the request runs. On success, the auth state
        // is cleared and the user and group ids are saved, both before the flow closes.
        smsViewModel.createGroup(code, token).handleResult(
            onLoading = { setLoadingVisible(true) },
            onError = { error: ErrorData ->
                setLoadingVisible(false)
                showSendCodeError(error, code)
            },
            { res: ConnectResultDto ->
                setLoadingVisible(false)
                authViewModel.clearState()
                analyticsTracker.saveUserGroup(res.userId, res.groupId)
                findNavController().navigateSafely(CloseFlowDirections.closeFlow())
            },
        )
    }

    private fun requestCode(name: String, msisdn: String) {
        smsViewModel.addMember(name, msisdn).handleResult(
            onLoading = { setLoadingVisible(true) },
            onError = { error: ErrorData ->
                setLoadingVisible(false)
                showError(error)
            },
            { result ->
                setLoadingVisible(false)
                // Only Joined counts as a successful resend. Every other state goes to
                // showConfirmError, which checks for Failed itself.
                if (result is GroupState.Joined) {
                    cachedToken = result.token
                    showNotification()
                } else {
                    showConfirmError(result, args.name, args.phone)
                }
            },
        )
    }

    private fun setupListeners() {
        binding.apply {
            leadingImage.setOnClickListener(::onBackClick)
            trailingImage.setOnClickListener(::onCloseClick)
            submitButton.setOnClickListener(::onResendClick)
            pinInput.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                        // No-op
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // No-op
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Runs after every edit, so verification starts once the text reaches
                        // codeLength. For example, with codeLength 4, typing 1234 sends "1234".
                        // Clearing the field brings the length back to 0, so it does not trigger
                        // again.
                        if (s.toString().length >= args.codeLength) {
                            Timber.d("Pin entered")
                            // take trims the text to exactly codeLength characters in case it
                            // arrives longer.
                            val code = s.toString().take(args.codeLength)
                            verifyCode(code)
                        }
                    }
                },
            )
        }
    }

    private fun onBackClick(view: View) {
        binding.root.windowToken?.let { hideKeyboard(it) }
        findNavController().popBackStack()
    }

    private fun onCloseClick(view: View) {
        authViewModel.clearState()
        binding.root.windowToken?.let { hideKeyboard(it) }
        findNavController().navigateSafely(CloseFlowDirections.closeFlow())
    }

    /**
     * A resend always uses the name and phone from the navigation arguments, not anything typed on
     * this screen.
     */
    private fun onResendClick(view: View) {
        val name = args.name
        val msisdn = args.phone
        requestCode(name, msisdn)
    }

    /**
     * Only the overlay's visibility changes. The views under it are not disabled here.
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding.overlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showSendCodeError(error: ErrorData, code: String?) {
        // Error codes shown inline under the PIN field
        val codeErrors =
            setOf(
                40009,
                40010,
            )
        // For the inline case, the server's message is shown and the field is emptied. A second
        // clear is also posted, so it runs after the current message has been handled. Every other
        // error opens an alert instead.
        if (error is ErrorData.CodeError && error.response.errorCode in codeErrors) {
            binding.detailText.visibility = View.VISIBLE
            binding.detailText.text = error.response.errorMessage
            binding.pinInput.setText(String.emptyString())
            handler().post { binding.pinInput.clear() }
        } else {
            showAlert {
                title = getString(ResourceIdsGroupV.errorTitle)
                message = getString(ResourceIdsGroupV.errorMessage)
                primaryAction(getString(ResourceIdsGroupV.retryAction)) {
                    dismiss()
                    // Retrying sends the same code again without touching the field. A null code
                    // closes the alert and does nothing else.
                    code?.let { verifyCode(it) }
                }
            }
        }
    }

    private fun showConfirmError(result: GroupState, name: String, msisdn: String) {
        if (result is GroupState.Failed) {
            // Error codes that start the resend countdown
            val restartCodeErrors =
                setOf(
                    40007,
                    40008,
                )
            val error = result.data
            if (error is ErrorData.CodeError && error.response.errorCode in restartCodeErrors) {
                // If the server gives no retryAfter, the wait is 3600 seconds. The label is drawn
                // at once, and the countdown then keeps it updated.
                val secondsLeft = error.response.retryAfter ?: (60 * 60)
                startTimer(secondsLeft)
                timerViewModel.startCountdown(secondsLeft)
                return
            }
        }

        // Any result that is not Failed, and any Failed result with another code, ends here. Retry
        // repeats the resend with the same name and phone.
        showAlert {
            title = getString(ResourceIdsGroupV.errorTitle)
            message = getString(ResourceIdsGroupV.errorMessage)
            primaryAction(getString(ResourceIdsGroupV.retryAction)) {
                dismiss()
                requestCode(name, msisdn)
            }
        }
    }

    private fun showNotification() {
        with(binding) {
            // The notice shows the phone from the arguments and hides again after 2000 ms.
            hintText.text = getString(ResourceIdsGroupV.codeSentNotification, args.phone)
            group.visibility = View.VISIBLE
            mainHandler.postDelayed(2_000L) {
                group.visibility = View.GONE
            }
        }
    }

    private fun startTimer(seconds: Int) {
        binding.submitButton.visibility = View.GONE
        binding.labelText.visibility = View.VISIBLE
        // The seconds are split into minutes and remaining seconds, and only the seconds get zero
        // padding. For example, 125 gives "2:05" and 3600 gives "60:00".
        val minutes = seconds / TimeUnit.MINUTES.toSeconds(1L)
        val sec = seconds % TimeUnit.MINUTES.toSeconds(1L)
        val resendTime =
            if (sec < 10) {
                "$minutes:0$sec"
            } else {
                "$minutes:$sec"
            }
        // The resource string is parsed as HTML, so any markup in it is rendered rather than shown
        // as text.
        binding.labelText.text =
            HtmlCompat.fromHtml(
                getString(ResourceIdsGroupV.resendTimer, resendTime),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated against the container but not attached; the fragment attaches the returned root.
        binding = PinCodeBinding2.inflate(inflater, container, false)
        // Called on every view creation, so it runs again whenever the view is rebuilt.
        analyticsTracker.start()
        with(binding) {
            // Only its own views of the shared layout; timer, error and loading show as it runs.
            root.showOnly(leadingImage, trailingImage, titleText, messageText, pinInput, submitButton, hintText)
            // Limits the field to codeLength characters, which matches the trim in
            // afterTextChanged.
            pinInput.setMaxLength(args.codeLength)
            val title = getString(ResourceIdsGroupV.enterCodeMessage, args.phone)
            // The top and bottom system-bar insets become the root's padding. The insets are
            // returned unconsumed so that child views still receive them.
            root.applyInsetsListener { _, insets, _ ->
                val bottomPadding =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                val topInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                root.setPaddings(top = topInset, bottom = bottomPadding)
                insets
            }
            // Only the phone number inside the message is drawn in the highlight colour.
            messageText.text =
                SpanFormatter.highlightKeywords(
                    ContextCompat.getColor(requireContext(), ColorRes2.highlight),
                    title,
                    listOf(args.phone),
                )
            // args.durationSeconds is converted to milliseconds before DateUtils formats it with
            // featureSettings.
            titleText.text =
                getString(
                    ResourceIdsGroupV.codeDuration,
                    DateUtils.formatDuration(
                        featureSettings,
                        toMillis(args.durationSeconds),
                    ),
                )
        }
        // Both calls read binding, so they must come after the inflate above.
        setupListeners()
        observeTimer()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one, and the keyboard is hidden each time as
        // well.
        authViewModel.start()
        binding.root.windowToken?.let { hideKeyboard(it) }
    }

}
