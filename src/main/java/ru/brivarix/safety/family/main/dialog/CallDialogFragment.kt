/*
 * Shows a centred dialog with a pulsing panel for a loud signal about one user, looked up by the
 * group id passed in the navigation arguments. For an incoming SOS, the action row calls that user
 * back. Otherwise the dialog alternates between a send prompt and a sending state: each state
 * installs the other as the row's click handler, and the sending state also schedules a timed
 * return to the prompt. A main-thread Handler holds that pending return; it is cleared on every
 * state switch and when the view is destroyed.
 */
package ru.brivarix.safety.family.main.dialog

import alerts.AlertsViewModel
import tracking.SosAnalytics
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import navigation.dialog.args.CallDialogFragmentArgs
import com.bumptech.glide.Glide
import app.ui.binding.PulseBinding
import extensions.dialPhone
import extensions.loadDrawable
import extensions.postDelayedAction
import view.applyInsetsListener
import view.applyPadding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import phone.toPlusString
import app.navigation3.DrawableRes2
import resources.StringIds
import ru.brivarix.safety.core.fragment.BaseCenterDialogFragment
import app.userview.UserData
import app.userview.loadAvatar
import utils.dpToPx
import app.viewstate.ViewState

class CallDialogFragment : BaseCenterDialogFragment() {

    private lateinit var binding: PulseBinding
    private val viewModel: AlertsViewModel by viewModel()
    /**
     * Shared by both loud-signal states and onDestroyView; removeCallbacksAndMessages(null) drops
     * every pending callback on it, not just the last one.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val controller: SosAnalytics by inject()

    private fun showProgress() {
        binding.pulseView.startPulses()
        // Cancels a revert left from an earlier send, so repeated taps do not pile up overlapping
        // 30-second timers.
        mainHandler.removeCallbacksAndMessages(null)
        binding.titleText.isInvisible = true
        binding.valueText.text = activity?.getString(StringIds.loudSignalSending)
        binding.iconRight.setImageDrawable(activity?.loadDrawable(DrawableRes2.icLoudSignalSending))
        viewModel.sendAlerts(navArgs.userId)
        // The callback makes the row tap, or 30 000 ms of no tap, both go back to the prompt
        // through showErrorMessage.
        observeState(viewModel.loadUserByGroupId(navArgs.userId)) { user ->
            binding.captionText.text = activity?.getString(StringIds.loudSignalSendingAction)
            binding.actionRow.setOnClickListener { showErrorMessage(user.name) }
            // Return to the prompt if the signal has not been handled in 30 seconds
            mainHandler.postDelayedAction(30_000L) { showErrorMessage(user.name) }
        }
    }

    /**
     * Builds the send prompt: stops pulses, cancels any pending revert, shows the description with
     * the user's name, and makes the next row tap track the send and call showProgress again.
     */
    private fun showErrorMessage(userName: String) {
        binding.pulseView.stopPulses()
        mainHandler.removeCallbacksAndMessages(null)
        binding.titleText.isInvisible = false
        binding.valueText.text = activity?.getString(StringIds.loudSignalTitle)
        binding.titleText.text = activity?.let {
            // userName is passed as the format argument; with no activity attached the title text
            // is set to null.
            String.format(it.getString(StringIds.loudSignalDescription), userName)
        }
        binding.iconRight.setImageDrawable(
            activity?.loadDrawable(DrawableRes2.icLoudSignal)
        )
        binding.captionText.text = activity?.getString(StringIds.loudSignalAction)
        binding.actionRow.setOnClickListener {
            controller.trackSendLoudSignalTap()
            showProgress()
        }
    }

    /**
     * Unlike the loud-signal states, this leaves the handler untouched and the title hidden;
     * valueText is set by the caller before this runs.
     */
    private fun showCallAction(phoneNumber: Long) {
        binding.pulseView.startPulses()
        binding.titleText.isInvisible = true
        binding.iconRight.setImageDrawable(
            activity?.loadDrawable(DrawableRes2.icCall)
        )
        binding.actionRow.setOnClickListener {
            controller.trackRecallTap()
            // requireContext throws if the tap arrives after the fragment has detached.
            requireContext().dialPhone(phoneNumber.toPlusString())
        }
        binding.captionText.text = getString(StringIds.callBackAction)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val params = WindowManager.LayoutParams().apply {
            gravity = Gravity.CENTER
        }

        // A fresh LayoutParams replaces the window's whole attribute set, not only the gravity.
        dialog.window?.attributes = params

        dialog.window?.decorView?.setPadding(dpToPx(16), 0, dpToPx(16), 0)

        // Runs after the attribute assignment so this width and height are the ones kept: full
        // width, minus the 16 dp decor padding on each side.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PulseBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener {
            // The closed event is tracked only for an incoming SOS; in both modes the dialog just
            // pops off the back stack.
            if (navArgs.isIncomingSos) controller.trackLoudSignalPopupClosed()
            findNavController().popBackStack()
        }

        binding.root.applyInsetsListener { view, insets, _ ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).also {
                view.applyPadding(top = it.top)
                view.applyPadding(bottom = it.bottom)
            }
            // The insets are returned unchanged after top and bottom system-bar padding is applied
            // to the root.
            insets
        }

        // Only a Result state drives the UI; other states are ignored. For example, with
        // isIncomingSos true the title gets the user's name and the row dials their phone; with it
        // false the send prompt is shown.
        observe(viewModel.loadUserByGroupId(navArgs.userId)) { user ->
            if (user is ViewState.Result<UserData>) {
                Glide.with(binding.iconLeft).loadAvatar(user.value.name, user.value.avatar)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .into(binding.iconLeft)

                if (navArgs.isIncomingSos) {
                    binding.valueText.text =
                        activity?.getString(StringIds.incomingLoudSignalTitle, user.value.name)
                    showCallAction(user.value.phone.value)
                    controller.trackLoudSignalPopupShown()
                } else {
                    controller.trackSendLoudSignalPopupShown()
                    showErrorMessage(user.value.name)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the view goes so a pending 30-second revert cannot write to the released
        // binding.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private val navArgs by navArgs<CallDialogFragmentArgs>()

    companion object
}
