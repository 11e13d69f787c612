/*
 * Shows the registration screen where a user sees who invited them and gives consent before going
 * on. onCreateView inflates the layout, wires the consent box and Next button, fills the title and
 * consent text, reports the screen to the store, and asks the map provider for a map. When the map
 * loads, its controller is kept and showMap puts the inviter's marker on it and centres the camera
 * there. Next reports the click to the store and then navigates; system back finishes the
 * activity.
 */
package ru.brivarix.safety.family.registration.inviter.ui

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.CheckableItemBinding
import extensions.getColor
import extensions.navigateSafely
import view.applyInsetsListener
import view.applyPadding
import unnamed.MapProviderSelector
import app.map.GeoPoint
import app.map.MapController
import markers.setupUserMarker
import app.inviter.InviterFragmentArgs
import org.koin.android.ext.android.inject
import app.navigation3.ColorRes2
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.user.UserAvatar
import app.debug.DevSettings
import app.phone.SpanFormatter
import store.SafetyStore
import timber.log.Timber

class InviterFragment : BaseFragment() {

    /**
     * Carries the inviter's name, avatar and coordinates, which the title, the marker and the
     * camera read.
     */
    private val navArgs: InviterFragmentArgs by navArgs<InviterFragmentArgs>()
    private val devSettings: DevSettings by inject()
    private val safetyStore: SafetyStore by inject()
    private val locationProvider: MapProviderSelector by inject()

    private lateinit var binding: CheckableItemBinding
    /**
     * Stays null until onMapLoaded hands over the controller, which is stored before showMap runs.
     */
    private var map: MapController? = null

    override val screenName: String = "registration_inviter_screen"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CheckableItemBinding.inflate(inflater, container, false)
        // Нижний отступ под системные панели
        binding.root.applyInsetsListener { _, insets, _ ->
            binding.root.applyPadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        bindListeners()
        setupPrivacyText()

        // Runs on every onCreateView, so it fires again each time the view is recreated.
        safetyStore.onScreenShown()

        // The map is bound to the view's lifecycle owner and reaches this fragment only through
        // the onMapLoaded callback.
        locationProvider.provider
            .attachMap(
                holder = binding.container,
                owner = viewLifecycleOwner,
                onMapLoaded = {
                    this.map = it
                    showMap(it)
                }
            )

        // Системная кнопка "назад" закрывает активити
        addBackPressedCallback {
            activity?.finish()
            isEnabled = true
        }

        return binding.root
    }

    private fun bindListeners() {
        // The box is the consent its subtitle asks for. Next starts as the box stands (unticked
        // on a new screen); the listener follows its changes.
        binding.checkBox.contentDescription = getString(ResourceIdsGroupV.consent_text)
        binding.actionButton.isEnabled = binding.checkBox.isChecked
        binding.checkBox.setOnCheckedChangeListener(::onConsentChanged)
        binding.actionButton.setOnClickListener(::onNextClicked)
    }

    private fun onConsentChanged(checkBox: CompoundButton, isChecked: Boolean) {
        // Keeps Next enabled exactly while the consent box is ticked.
        binding.actionButton.isEnabled = isChecked
    }

    private fun onNextClicked(view: View) {
        // The store hears of the click before navigation starts.
        safetyStore.onNextClicked()
        findNavController().navigateSafely(
            InviterDirections.actionNext()
        )
    }

    /**
     * Starts the controller, builds the avatar from the API base URL and the avatar argument,
     * places one marker at the inviter's point and frames it.
     */
    private fun showMap(mapController: MapController) {
        Timber.d("InviterFragment Map ready")
        mapController.onStart()

        UserAvatar(
            devSettings.current.getApiUrl(),
            navArgs.avatar ?: ""
        ).also { avatar ->
            val geoPointInviter = GeoPoint(
                latitude = navArgs.inviterLatitude.toDouble(),
                longitude = navArgs.inviterLongitude.toDouble(),
            )

            mapController.addMarker(geoPointInviter, null).let { marker ->
                marker.setupUserMarker(
                    requireContext(),
                    true,
                    navArgs.name,
                    -1,
                    true,
                    avatar,
                    false,
                    false
                )
            }

            // Centres on the same point as the marker, at the controller's maximum zoom.
            mapController.moveCamera(geoPointInviter, mapController.getMaxZoom(), null, true)
        }
    }

    private fun setupPrivacyText() {
        // Formats the inviter's name into the title string.
        binding.titleView.text = getString(ResourceIdsGroupV.inviter_title, navArgs.name)
        val clickableText = SpanFormatter.makeClickable(
            getString(ResourceIdsGroupV.privacy_policy),
            getColor(ColorRes2.link)
        ) {
            // Hides the keyboard only while the root view is attached to a window, which is when
            // windowToken is non-null.
            binding.root.windowToken?.let { hideKeyboard(it) }
            findNavController().navigateSafely(
                InviterDirections.actionWebViewDialog("https://cdn.family-docs.example/documents/family-near/privacy-policy.html")
            )
        }
        // TextUtils.concat keeps the link's span, so the result is the plain consent text, a line
        // break and then the clickable link.
        binding.subtitleView.text = TextUtils.concat(getString(ResourceIdsGroupV.consent_text), "\n", clickableText)
        // Without LinkMovementMethod the clickable span would not receive taps.
        binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()
        // A highlight colour of 0 is fully transparent, so tapping the link leaves no highlight
        // behind.
        binding.subtitleView.highlightColor = 0
    }
}
