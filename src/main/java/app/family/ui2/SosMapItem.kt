/*
 * Renders an SOS alert as a card with a small map, the battery level, the address, the time and
 * two buttons. bindItem fills in the texts and listeners from sosResult and lets updateState
 * restyle the card for the alert's state. It then either draws on a map it already holds or has
 * the selected provider attach one, which calls onMapReady once loaded. onMapReady marks the
 * alert's location with circles and a marker.
 */
package app.family.ui2

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import adapter.BindingItem

import app.R

import app.map.MapController as KinberyMap

import app.ui.binding.CardProgressBinding

import app.phone.DateUtils

import app.motion.EventResult
import app.motion.SosState

import app.mapui.ClusterIcons
import mapui.addUserMarker

import phone.PhoneNumber

import unnamed.MapProviderSelector

import timber.log.Timber

import utils.emptyString

class SosMapItem(private val context: Context,
                 private val lifecycleOwner: LifecycleOwner,
                 private val mapVendorManager: MapProviderSelector,
                 private val sosResult: EventResult.SosResult,
                 private val onCancelClick: (() -> Unit)? = null,
                 private val onCallClick: ((PhoneNumber) -> Unit)? = null,
                 private val onRootClick: (() -> Unit)? = null) : BindingItem<CardProgressBinding>() {

    companion object

    /**
     * When set, bindItem draws straight onto this map instead of asking the provider to attach
     * another one.
     */
    private var kinberyMap: KinberyMap? = null

    /**
     * Circles are added largest first, with radii 70, 60 and 50, each in its own colour. Then the
     * sender's marker with name and avatar is added, and last the camera moves to the location at
     * the map's highest zoom.
     */
    private fun onMapReady(map: KinberyMap) {
        Timber.d("Map ready")
        // Without a location nothing is drawn; bindItem hides the map frame in that case anyway.
        val location = sosResult.location ?: return


        map.addCircle(context, location, 70.0, R.color.sosCircleOuter, false)

        map.addCircle(context, location, 60.0, R.color.sosCircleMiddle, false)

        map.addCircle(context, location, 50.0, R.color.sosAlert, false)

        map.addUserMarker(context = context,
                point = location,
                name = sosResult.name,
                imagePath = sosResult.avatar)

        map.moveCamera(location, map.maxZoom, null, false)
    }


    /**
     * Idle and Finished share the alert background with contrast text and show the buttons only
     * when showActions is set. Active switches to a contrast background, hides both buttons and
     * shows textFive.
     */
    private fun updateState(state: SosState, binding: CardProgressBinding) {
        when(state) {
            is SosState.Idle -> {
                binding.progressView.visibility = View.GONE
                binding.buttonFirst.visibility = if (sosResult.showActions) View.VISIBLE else View.GONE
                binding.buttonSecond.visibility = if (sosResult.showActions) View.VISIBLE else View.GONE
                binding.textFive.visibility = View.GONE
                applyTextColors(binding, R.color.sosContrast, R.color.sosContrast)
                binding.textFour.setTextColor(ContextCompat.getColor(context, R.color.sosContrast))
                binding.viewBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sosAlert))
                binding.textOne.text = context.getString(R.string.sos_from, sosResult.name)

                binding.buttonFirst.setEnabled(true)
                binding.buttonFirst.icon = R.drawable.ic_error
                binding.buttonFirst.title = binding.buttonFirst.context.getString(R.string.cancel)
            }

            is SosState.Finished -> {
                binding.buttonFirst.visibility = if (sosResult.showActions) View.VISIBLE else View.GONE
                binding.buttonSecond.visibility = if (sosResult.showActions) View.VISIBLE else View.GONE
                binding.textFive.visibility = View.GONE
                applyTextColors(binding, R.color.sosContrast, R.color.sosContrast)
                binding.textFour.setTextColor(ContextCompat.getColor(context, R.color.sosContrast))
                binding.viewBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sosAlert))
                binding.textOne.text = context.getString(R.string.sos_from, sosResult.name)
                // Finished leaves the first button visible but disabled, with no icon or title,
                // and shows the progress view that the other states hide.
                binding.buttonFirst.setEnabled(false)
                binding.buttonFirst.icon = 0
                binding.buttonFirst.title = String.emptyString
                binding.progressView.visibility = View.VISIBLE
            }
            is SosState.Active -> {
                binding.progressView.visibility = View.GONE
                binding.buttonFirst.visibility = View.GONE
                binding.buttonSecond.visibility = View.GONE
                binding.textFive.visibility = View.VISIBLE
                applyTextColors(binding, R.color.sosTextPrimary, R.color.sosTextSecondary)
                binding.viewBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.sosContrast))
                // A missing power level counts as 0 here only for choosing textFour's colour;
                // bindItem still shows empty text for it.
                val battery = sosResult.power ?: 0
                val batteryIcon = ClusterIcons.forLevel(battery)
                binding.textFour.setTextColor(ContextCompat.getColor(context, batteryIcon.color))
                // textFive uses the name carried by the Active state, whereas textOne uses
                // sosResult.name.
                binding.textFive.text = context.getString(R.string.sos_sent, state.name)
                binding.textOne.text = context.getString(R.string.user_sent_sos, sosResult.name)
            }
        }
    }

    private fun applyTextColors(binding: CardProgressBinding,
                                mainTextColor: Int,
                                textColor: Int) {
        binding.textOne.setTextColor(ContextCompat.getColor(context, mainTextColor))
        binding.textThree.setTextColor(ContextCompat.getColor(context, mainTextColor))
        binding.textTwo.setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * Rebuilds the card from sosResult on every call, applying the state styling first. The
     * listeners are set even when a callback is null, so that click then does nothing.
     */
    override fun bindItem(viewBinding: CardProgressBinding, position: Int) {
        updateState(sosResult.state, viewBinding)
        viewBinding.buttonFirst.setOnClickListener {
            onCancelClick?.invoke()
        }

        viewBinding.buttonSecond.setOnClickListener {
            // The member's phone number is handed on when the call button is clicked.
            onCallClick?.invoke(sosResult.phone)
        }

        // A power of 85 shows as "85%"; a null power shows an empty string.
        viewBinding.textFour.text = sosResult.power?.let { "$it%" } ?: String.emptyString
        viewBinding.textTwo.text = sosResult.mapLocation.address

        viewBinding.textThree.text = DateUtils.formatTimeRu(sosResult.timeSos)

        // The map frame is visible only when the alert has a location, which matches the guard in
        // onMapReady.
        if (sosResult.location != null) {
            val map = kinberyMap
            if (map != null) {
                onMapReady(map)
            } else {
                // The attached map is non-interactive, hides the my-location layer, follows
                // lifecycleOwner and reports back through onMapReady once loaded.
                mapVendorManager.provider.attachMap(
                        viewBinding.frameLayout,
                        lifecycleOwner,
                        interactive = false,
                        showMyLocation = false,
                        onMapLoaded = ::onMapReady)
            }
            viewBinding.frameLayout.visibility = View.VISIBLE
        } else {
            viewBinding.frameLayout.visibility = View.GONE
        }

        // Taps on the card root go to onRootClick; without that callback they are ignored.
        viewBinding.root.setOnClickListener {
            onRootClick?.invoke()
        }
    }

    override fun bindView(view: View) = CardProgressBinding.bind(view)

    override fun getLayoutId(): Int = R.layout.card_progress

}
