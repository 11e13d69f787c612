/*
 * Runs the SMS code entry step of registration: it draws the view model's code and dialog states
 * in Compose and turns view model events into navigation. An SMS retriever broadcast receiver is
 * registered in subscribeToState and kept in smsReceiver until onDestroyView unregisters it. An
 * intent from that receiver is launched through resultLauncher, and a non-empty code from the
 * result goes to the same submitCode call that manual typing uses.
 */
package ru.brivarix.safety.family.registration.v2.sms_code

import android.content.BroadcastReceiver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController

import ui.concept.CodeInput
import components.InlineButton
import app.status.Label
import components.TextButton
import design.AppTheme
import dialog.DialogType
import extensions.navigateSafely
import extensions.registerReceiverCompat
import flows.collectActions
import melsafen.label.Title
import melsafen.label.TypographySize
import kotlinx.coroutines.delay
import app.ui.loading.LoadingState
import navbar.Navbar
import navigation.RegistrationDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.core.fragment.compose.BaseComposeFragment
import app.family.state.CodeEntryState
import app.family.state.DialogState
import app.family.state.PhoneAuthViewModel
import app.family.state.ScreenEvent as SmsCodeV2Actions
import ru.brivarix.safety.family.settings.screentime.AppUsageInfoSharingWorker
import sms.verification.SmsVerifier
import ui.base.VerticalSpacer
import strings.EMPTY
import theme.ScreenTheme

class SmsCodeV2Fragment : BaseComposeFragment() {
    private val viewModel: PhoneAuthViewModel by viewModel()

    private var smsReceiver: BroadcastReceiver? = null

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created. A null or empty code from the result is dropped, so no empty
     * submission reaches the view model.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        SmsVerifier.handleSmsResult(
            resultCode = result.resultCode,
            data = result.data,
            onSuccess = { otp ->
                if (!otp.isNullOrEmpty()) viewModel.submitCode(otp)
            }
        )
    }

    /**
     * Pairs with registerSmsReceiver, which stores the receiver in smsReceiver; if nothing was
     * ever registered, the null check skips unregistering.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (smsReceiver != null) {
            requireActivity().unregisterReceiver(smsReceiver)
        }
    }

    @Composable
    override fun Content() {
        ScreenTheme {
            // The safe-content and IME paddings keep the code input and buttons above system bars
            // and the soft keyboard. DialogState comes after ContentState in the same Surface, so
            // its loading view and dialogs draw over the form.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeContent)
                    .imePadding(),
                color = AppTheme.colors.backgroundPrimary,
                contentColor = AppTheme.colors.contentPrimary,
            ) {
                ContentState()
                DialogState()
            }
        }
    }

    @Composable
    private fun ContentState() {
        // Remembered so the same requester survives recompositions and stays attached to
        // CodeInput.
        val focusRequester = remember { FocusRequester() }
        // Only the content and loading states draw anything. Any other state value leaves the
        // screen empty.
        when (val state = viewModel.state.collectAsState().value) {
            is CodeEntryState.CodeEntryContent -> {
                // Runs on every composition of the content state, so the keyboard is shown again
                // after each state update.
                LocalSoftwareKeyboardController.current?.show()

                Column(
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column {
                        Navbar(
                            showLeftButton = true,
                            showDivider = false,
                            onLeftClick = { findNavController().popBackStack() }
                        )

                        Title(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            title = stringResource(R.string.sms_code_title),
                            subtitle = stringResource(R.string.sms_code_subtitle, state.phone),
                            size = TypographySize.L,
                        )

                        VerticalSpacer(24)

                        // Focus is requested from onGloballyPositioned because the requester must
                        // be attached to a laid-out node first. Every edit goes to submitCode,
                        // which is also the path used by SMS auto-fill.
                        CodeInput(
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .focusRequester(focusRequester)
                                .onGloballyPositioned { focusRequester.requestFocus() },
                            code = state.code,
                            length = state.codeLength,
                            onCodeChange = { code -> viewModel.submitCode(code) })

                        // The view model supplies state.error, and it is drawn in the error colour
                        // under the input.
                        Label(
                            text = state.error,
                            typography = AppTheme.typography.caption,
                            color = AppTheme.colors.textError,
                            modifier = Modifier.padding(
                                horizontal = 20.dp,
                                vertical = 12.dp
                            )
                        )

                        if (state.timerAvailable) {
                            // At zero the timer gives way to the send-again button. Leaving this
                            // branch removes the timer from composition, which cancels its effect,
                            // so onTimeout cannot fire afterwards.
                            CooldownTimer(
                                seconds = state.timerDuration,
                                onTimeout = { viewModel.disableResend() }
                            )
                        } else {
                            InlineButton(
                                text = stringResource(id = R.string.sms_code_send_again),
                                modifier = Modifier.padding(horizontal = 20.dp),
                                onClick = { viewModel.restart() }
                            )
                        }
                    }

                    Column {
                        // Enabled only while state.buttonEnabled is true. Clicking it calls
                        // disableResend, the same call the timer makes at zero.
                        TextButton(
                            text = stringResource(id = R.string.sms_code_help),
                            enabled = state.buttonEnabled,
                            onClick = { viewModel.disableResend() })

                        VerticalSpacer(height = 20)
                    }
                }
            }

            is CodeEntryState.CodeEntryLoading -> {
                LoadingState()
            }

            else -> {}
        }
    }

    @Composable
    private fun CooldownTimer(
        seconds: Int,
        onTimeout: () -> Unit,
    ) {
        // Counts down locally from the seconds it started with. The view model only learns of the
        // end through onTimeout.
        var time by remember { mutableIntStateOf(seconds) }
        // Pads single digits so the label reads like a clock: 7 gives "0:07" and 45 gives "0:45".
        val timerText = if (time < 10) "0:0$time" else "0:$time"

        Label(
            modifier = Modifier.padding(
                horizontal = 20.dp
            ),
            text = stringResource(id = R.string.sms_code_send_again_timer, timerText),
            color = AppTheme.colors.textSecondary,
        )

        // The loop waits one second before each decrement. With seconds = 3 the label shows 2,
        // then 1, and at the third second time reaches 0, onTimeout runs and the loop stops. A
        // start of 0 or less still waits one second before timing out.
        LaunchedEffect(seconds) {
            delay(1000)
            while (true) {
                time--
                if (time <= 0) {
                    onTimeout()
                    break
                }
                delay(1000)
            }
        }
    }

    @Composable
    fun DialogState() {
        when (val state = viewModel.dialogState.collectAsState().value) {
            is DialogState.DialogNone -> {}
            is DialogState.DialogLoading -> {
                // The keyboard is hidden while loading so it does not sit over the loading view.
                LocalSoftwareKeyboardController.current?.hide()
                LoadingState()
            }

            is DialogState.ErrorDialog -> {
                // The dismissal callback calls emitIdleState on the view model.
                showErrorDialog(state.data, DialogType.InAppPush) { viewModel.emitIdleState() }
            }
        }
    }

    /**
     * Registration happens here rather than in onCreate, and onDestroyView undoes it. If both were
     * moved, they would need to stay paired.
     */
    override fun subscribeToState() {
        super.subscribeToState()
        registerSmsReceiver()
        collectActions(viewModel.events, ::onAction)
    }

    private fun registerSmsReceiver() {
        // Any non-null intent the receiver hands over is launched for a result. The answer then
        // comes back through resultLauncher.
        val receiver = SmsVerifier.createReceiver { intent ->
            intent?.let { resultLauncher.launch(it) }
        }
        smsReceiver = receiver

        // Listens for the Play services SMS retriever broadcast. Passing the permission string
        // means only senders that hold that permission can deliver to this receiver.
        requireContext().registerReceiverCompat(
            receiver,
            "com.google.android.gms.auth.api.phone.SMS_RETRIEVED",
            true,
            "com.google.android.gms.auth.api.phone.permission.SEND"
        )
    }

    /**
     * The two branches differ only in their destination. Each starts app usage tracking first when
     * the event's flag is set, then navigates with navigateSafely. Any other action is ignored.
     */
    private fun onAction(action: app.viewmodel.Action) {
        when (action) {
            is SmsCodeV2Actions.OpenEditProfileScreen -> {
                if (action.isAppUsageLaunched) {
                    AppUsageInfoSharingWorker.startTracking(requireContext())
                }

                findNavController().navigateSafely(RegistrationDirections.toProfile())
            }

            is SmsCodeV2Actions.OpenMainScreen -> {
                if (action.isAppUsageLaunched) {
                    AppUsageInfoSharingWorker.startTracking(requireContext())
                }

                findNavController().navigateSafely(RegistrationDirections.toComplete())
            }
        }
    }
}
