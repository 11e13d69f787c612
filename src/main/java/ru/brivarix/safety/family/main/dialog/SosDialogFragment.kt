/*
 * Runs a five-second SOS countdown screen that shows saved addresses as its caption and fetches
 * the user's location in the background. Each animator frame updates the subtitle. When the value
 * reaches zero, it requests the group title once, which serves as the send signal. On success the
 * screen closes. On failure it marks SOS inactive and offers an SMS fallback to visible contacts,
 * including a map link built from the location. Analytics calls mark each stage, and leaving the
 * screen early cancels the countdown.
 */
package ru.brivarix.safety.family.main.dialog

import alerts.AlertsViewModel
import tracking.SosAnalytics
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.model.LatLng
import app.ui.binding.ImageButtonPanelBinding
import family.users.FamilyUsersViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import phone.toDisplayString
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import view.applyInsetsListener
import view.setPaddings

class SosDialogFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; updateCountdown writes the subtitle through it on every animator
     * frame.
     */
    private lateinit var binding: ImageButtonPanelBinding

    private val sosViewModel: AlertsViewModel by activityViewModel()

    private val contactsViewModel: FamilyUsersViewModel by viewModel()

    private val sosAnalytics: SosAnalytics by inject()

    override val screenName = "sos_alert_sending_ready_to_start"
    /**
     * Remains null until loadUserLocation succeeds, in which case the SMS body gets an empty
     * string instead of a map link.
     */
    private var location: LatLng? = null

    private var animator: ValueAnimator? = null

    /**
     * The animator can report 0 on more than one frame, so this flag makes the request and any
     * alert happen only once.
     */
    private var isSosStarted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = ImageButtonPanelBinding.inflate(inflater, container, false)

        binding.closeButton.setOnClickListener(::onCancelClick)

        (binding.root).applyInsetsListener { view, inserts, _ ->
            val insets = inserts.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads top and bottom by the system bar insets so the panel's content clears the
            // status and navigation bars.
            view.setPaddings(top = insets.top)
            view.setPaddings(bottom = insets.bottom)
            inserts
        }

        sosViewModel.loadAddresses().observeResult {
            binding.caption.text = it
        }

        sosViewModel.loadUserLocation().observeWithFailure(
            onError = { it.showError() },
            onSuccess = {
                location = it
            }
        )

        // The integer steps from 5 down to 0 over 5000 ms, and every frame calls updateCountdown,
        // so the subtitle always shows the current value.
        animator = ValueAnimator.ofInt(5, 0).apply {
            duration = 5000
            addUpdateListener(::updateCountdown)
        }

        animator?.start()

        sosAnalytics.trackSosSendingInitialized()
        sosAnalytics.trackSosReadyToStart()
        return binding.root
    }

    override fun onPause() {
        // Cancelling stops further frames, so leaving before the value reaches zero means the SOS
        // request is never made.
        animator?.cancel()
        super.onPause()
    }

    private fun onCancelClick(view: View) {
        sosAnalytics.trackSosReadyToStartClosed()
        sosAnalytics.trackSosSendingCanceled()
        // Popping the back stack pauses this fragment, and onPause then cancels the countdown.
        findNavController().popBackStack()
    }

    private fun updateCountdown(anim: ValueAnimator) {
        // Countdown finished: start sending the SOS
        if (anim.animatedValue == 0 && !isSosStarted) {
            isSosStarted = true
            // A failure here is handled as lost connectivity: SOS is set inactive and a popup
            // offers sending an SMS instead.
            sosViewModel.loadGroupTitle().observeWithFailure(
                onError = {
                    sosAnalytics.trackNoInternetPopupShown()
                    sosViewModel.setActive(false)
                    showAlert {
                        iconRes = R.drawable.alert_icon
                        title = getString(R.string.alert_title)
                        message = getString(R.string.alert_message)
                        isCloseButtonVisible = true
                        action(getString(R.string.alert_button)) {
                            sosAnalytics.trackSendSmsTap()
                            sendSmsToContacts()
                            dismiss()
                        }
                        // Closing the popup also leaves this screen, matching the success path.
                        onDismiss = {
                            sosAnalytics.trackNoInternetPopupClosed()
                            findNavController().popBackStack()
                        }
                    }
                },
                onSuccess = {
                    findNavController().popBackStack()
                    sosAnalytics.trackSosSendingStarted()
                }
            )
        }
        // The plural form follows the locale's rules for the current value, for example 3 selects
        // the form for "3 seconds".
        binding.subtitle.text = getString(
            R.string.countdown_text,
            resources.getQuantityString(
                R.plurals.seconds,
                anim.animatedValue as Int,
                anim.animatedValue as Int
            )
        )
    }

    private fun sendSmsToContacts() {
        // Only visible users become recipients; on error it shows the error and no SMS app is
        // opened.
        contactsViewModel.getVisibleUsers().observeWithFailure(
            onError = { it.showError() },
            onSuccess = { contacts ->

                // Recipients are joined with ';' into an smsto: URI
                var number = "smsto:"
                contacts.forEachIndexed { index, user ->
                    when {
                        // Both branches put ';' between numbers and nothing after the last, so
                        // contacts A, B and C give "smsto:A;B;C", and an empty list leaves just
                        // "smsto:".
                        contacts.size < 5 -> {
                            if (index == contacts.lastIndex) {
                                number += user.phone.toDisplayString()
                            } else {
                                number += user.phone.toDisplayString() + ";"
                            }
                        }

                        index == contacts.lastIndex -> number += user.phone.toDisplayString()

                        else -> number += user.phone.toDisplayString() + ";"
                    }
                }
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(number))

                intent.putExtra(
                    "sms_body",
                    getString(
                        R.string.sms_body_text,
                        location?.let { " https://yandex.ru/maps/?pt=" + it.longitude + "," + it.latitude + "&z=18&l=map" } ?: ""
                    )
                )
                startActivity(intent)
            }
        )
    }

    companion object
}
