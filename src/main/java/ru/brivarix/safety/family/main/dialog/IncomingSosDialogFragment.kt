/*
 * Shows an incoming SOS alert as a centred dialog with a map of the sender's position, the
 * sender's name and call button, the other group members, and an action to stop the signal.
 * onCreateView inflates the views and starts every data request through alertsViewModel, then
 * binds each result to the views when it arrives. The map is attached asynchronously, and its
 * callback stores the controller and then runs updateMap. Stopping the signal asks for
 * confirmation first, and only a successful send reports to sosCoordinator and closes the dialog.
 */
package ru.brivarix.safety.family.main.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isInvisible
import androidx.navigation.fragment.navArgs
import alerts.AlertsViewModel
import tracking.SosAnalytics
import avatar.AvatarRequest
import com.bumptech.glide.RequestManager
import app.ui.binding.CardAvatarBinding
import extensions.dialPhone
import helpers.DisplayType
import app.map.GeoPoint
import app.map.MapController
import mapmarkers.addUserMarker
import unnamed.MapProviderSelector
import navigation.dialog.args.IncomingSosDialogFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import phone.toPlusString
import res.R
import ru.brivarix.safety.core.fragment.BaseCenterDialogFragment
import sos.SosCoordinator
import app.userview.loadAvatar
import utils.dpToPx
import utils.empty
import utils.space
import app.userview.UserData
import app.viewstate.ViewState

class IncomingSosDialogFragment : BaseCenterDialogFragment() {

    /**
     * Assigned in onCreateView; updateMap and every observer callback read it, so none of them may
     * run before the views are inflated.
     */
    private lateinit var binding: CardAvatarBinding

    private val args: IncomingSosDialogFragmentArgs by navArgs()

    private val alertsViewModel: AlertsViewModel by viewModel()

    private val sosCoordinator: SosCoordinator by inject()
    private val sosAnalytics: SosAnalytics by inject()

    /**
     * Stays null until the map attach callback fires; every use goes through ?., so calls made
     * earlier do nothing.
     */
    private var mapController: MapController? = null

    private val alertTag: String = "incoming_sos_alert"

    override fun dialogTag(): String {
        return alertTag
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CardAvatarBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener { dismiss() }

        // The controller must be stored before updateMap runs, because updateMap draws through
        // mapController.
        mapProviderSelector.provider.attachMap(
            binding.contentFrame,
            viewLifecycleOwner,
            false,
            false,
        ) {
            mapController = it
            updateMap()
        }

        alertsViewModel.getGroupWithoutMe(args.sourceUserId).observeResult { users ->
            binding.avatarStack.showAvatars(
                requireContext(),
                users.map { user ->
                    object : AvatarRequest {
                        override fun load(rm: RequestManager) = rm.loadAvatar(user.name, user.avatar)
                    }
                }
            )

            // isInvisible hides the footer but keeps its space, so the layout does not shift when
            // the list is empty.
            val isHidden = users.isEmpty()
            binding.footerText.isInvisible = isHidden

            // With five users the footer lists the first three names plus a space and the
            // andOthers text; with three or fewer there is no suffix.
            val otherUsers = if (users.size > 3) String.space() + getString(R.string.andOthers) else String.empty()

            // users.size is passed twice: once to pick the plural form and once to fill the number
            // into it.
            val additionalLine = resources.getQuantityString(
                R.plurals.usersCount,
                users.size,
                users.size
            )

            binding.footerText.text =
                getString(R.string.usersFormat, users.map { it.name }.take(3).joinToString(", ") + otherUsers, additionalLine)
        }


        alertsViewModel.loadUserByGroupId(args.sourceUserId).observeResult { user ->
            binding.titleText.text = getString(R.string.sosFromUser, user.name)
            // The call button gets its listener only after the sender has loaded, so taps made
            // before that do nothing here.
            binding.primaryButton.setOnClickListener {
                sosAnalytics.trackCallButtonTap()
                requireContext().dialPhone(user.phone.toPlusString())
            }
        }

        binding.iconButton.setOnClickListener {
            sosAnalytics.trackDisableSosSignalTap()
            showAlert {
                setIconRes(R.drawable.ic_sos_alert)
                setTitle(getString(R.string.sosStopTitle))
                setPrimaryAction(getString(R.string.sosStopButton)) {
                    it.dismiss()
                    // The confirmation is closed before sending; on error a toast is shown and
                    // this dialog stays open.
                    alertsViewModel.sendAlertWithDelay(
                        args.notificationId,
                        args.sourceUserId
                    ).observeResult(
                        onError = { message ->
                            message.showMessage(DisplayType.Toast)
                        },
                        onResult = {
                            sosCoordinator.dismissedFrom("main_screen")
                            this@IncomingSosDialogFragment.dismiss()

                        }
                    )
                }
                // Only closes the confirmation and leaves the SOS dialog as it is.
                setSecondaryAction(getString(R.string.sosSecondaryButton)) { it.dismiss() }
            }
        }

        // Tracked on each view creation, so a recreated view counts again.
        sosAnalytics.trackIncomingSosShown()

        return binding.root
    }

    fun updateMap() {
        // Missing or unparsable coordinates become null, and then no address, circles, marker or
        // camera move are applied.
        val lat = args.lat?.toDoubleOrNull()
        val lon = args.lon?.toDoubleOrNull()

        if (lat != null && lon != null) {
            val point = GeoPoint(lat, lon)

            observeLiveData(
                alertsViewModel.fetchAddressByLatLng(lat, lon),
            ) { result ->
                if (result is ViewState.Result<String>) {
                    // Only a Result state fills the subtitle; any other state leaves it unchanged.
                    binding.subtitleText.text = result.value
                }
            }

            // Three concentric circles with radii 70, 60 and 50 around the same point.
            mapController?.addCircle(requireContext(), point, 70.0, R.color.sosCircleOuter, false)
            mapController?.addCircle(requireContext(), point, 60.0, R.color.sosCircleMiddle, false)
            mapController?.addCircle(requireContext(), point, 50.0, R.color.sosCircleInner, false)
            // The sender is loaded again here so the marker can get the name and avatar.
            observeLiveData(alertsViewModel.loadUserByGroupId(args.sourceUserId)) {
                if (it is ViewState.Result<UserData>) {
                    mapController?.let { controller ->
                        controller.addUserMarker(requireContext(), point, it.value.name, it.value.avatar)
                    }
                }
            }
            // Centres the camera on the SOS point at the controller's maximum zoom.
            mapController?.moveCamera(point, mapController?.maxZoom, null, true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // These fresh LayoutParams replace the window attributes with only gravity set; setLayout
        // below then sets the size.
        val lp = WindowManager.LayoutParams().apply {
            gravity = Gravity.CENTER  // Центрирование за счет гравитации

        }
        dialog.window?.setAttributes(lp)

        // 16dp of side padding on the decor view gives the full-width dialog margins at the screen
        // edges.
        dialog.window?.decorView?.setPadding(
            16.dpToPx(),
            0,
            16.dpToPx(),
            0
        )

        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        return dialog
    }

    /**
     * Declared at the end, but injection is lazy, so it resolves when onCreateView first reads it.
     */
    private val mapProviderSelector: MapProviderSelector by inject()

}
