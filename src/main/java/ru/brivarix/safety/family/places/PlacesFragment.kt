/*
 * Shows the user's saved places (geofences) as a list: existing places first, sorted by preset
 * type, then one offer row per preset type still free, with OTHER always last. onCreateView starts
 * observeHasLocationSharing, which records the sharing flag, may set hasPlaces, and then calls
 * observeGeofences to rebuild the adapter. Tapping a circle place opens the add/edit screen
 * pre-filled, and tapping an offer row goes through addPlaceButtonClick. That method either starts
 * the add flow, routes to member setup, or shows the limit alert, depending on hasPlaces and on
 * whether the group has members. Swiping a place row asks to delete it, and a successful delete
 * may trigger a full rebuild, so observeGeofences re-attaches its swipe helper and decoration
 * every time it runs.
 */
package ru.brivarix.safety.family.places

import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import alerts.FamilyLocationViewModel
import alerts.FamilyViewModel
import app.ui.binding.ErrorListBinding
import app.expandable.ExpandableAdapter
import expandable.groupieBuilder
import extensions.navigateSafely
import extensions.postDelayed
import app.viewmodel2.GeofenceViewModel
import view.applyInsetsListener
import view.setPaddings
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.presets.GroupPlaceItem
import app.presets.PresetCategoryItem
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.family.places.domain.data.PlaceShape
import app.places.PlaceType
import swipe.SwipeActionCallback
import tracking.TrackingViewModel

internal class PlacesFragment : BaseFragment() {

    override val screenName = "profile_settings_my_places_screen"

    private lateinit var binding: ErrorListBinding

    /**
     * Created once per fragment and reused; each successful geofence emission clears it and
     * refills it, so earlier rows never linger.
     */
    private val adapter = ExpandableAdapter()
    private val handler = Handler(Looper.getMainLooper())

    private val geofenceViewModel by viewModel<GeofenceViewModel>()
    private val familyViewModel by viewModel<FamilyViewModel>()
    private val familyLocationViewModel by viewModel<FamilyLocationViewModel>()
    private val trackingViewModel by inject<TrackingViewModel>()

    /**
     * When true, addPlaceButtonClick shows the limit alert instead of starting the add flow. It is
     * set only when sharing is off and at least one geofence exists, and reset after a delete that
     * drops the list below the threshold.
     */
    private var hasPlaces = false
    /**
     * Feeds the second argument of every offer row built in observeGeofences.
     */
    private var hasLocationSharing = false
    /**
     * Held so that the next rebuild can detach the old helper before attaching a new one.
     */
    private var touchHelper: ItemTouchHelper? = null
    private var revealDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Route from an offer row or the deep link. With members in the group, it opens the add screen
     * at the lat/lon from the arguments; Bundle.getDouble gives 0.0 for a missing key and the
     * elvis covers absent arguments. Without members, it asks first and then routes by the
     * member's own sharing setting.
     */
    private fun addPlaceButtonClick(placeType: PlaceType) {
        if (!hasPlaces) {
            trackingViewModel.trackAddPlaceClick()
            familyViewModel.loadHasGroupMembers().collectLifecycle { hasMembers ->
                if (hasMembers) {
                    val address = AddPlaceDirections.actionAddPlace(
                        arguments?.getDouble("lat") ?: 0.0,
                        arguments?.getDouble("lon") ?: 0.0,
                        placeType.label,
                        null,
                    )
                    findNavController().navigateSafely(address)
                } else {
                    familyLocationViewModel.getMemberSettings().collectLifecycle { canSharePosSelf ->
                        showAlert {
                            setTitle(getString(R.string.geofence_member_dialog_title))
                            setMessage(getString(R.string.geofence_member_dialog_subtitle))

                            action(getString(R.string.add)) {
                                dismiss()

                                // Members who can already share their position go to the QR
                                // screen; otherwise they go to member settings first.
                                val navEvent = if (canSharePosSelf) {
                                    R.id.actionShowQr
                                } else {
                                    R.id.actionShowMemberSettings
                                }

                                findNavController().navigateTo(navEvent)
                            }

                            secondAction(getString(R.string.cancel)) {
                                dismiss()
                                findNavController().navigateTo(R.id.actionShowTutorial)
                            }
                        }
                    }
                }
            }
        } else {
            showPlacesLimitAlert()
        }
    }

    /**
     * Each emission of the sharing flag calls observeGeofences, so the list is built only after
     * the flag is known and the offer rows get the current value.
     */
    private fun observeHasLocationSharing() {
        geofenceViewModel.loadHasLocationSharing().collectLifecycle { hasSharing ->
            hasLocationSharing = hasSharing
            if (!hasLocationSharing) {
                geofenceViewModel.loadGeofences().collectLifecycle {
                    // Only ever raises the flag; it is lowered only in the delete path.
                    if (it.isNotEmpty()) hasPlaces = true
                }
            }
            observeGeofences()
        }
    }

    /**
     * Binds the list and collects geofences. An error shows the error view, whose retry hides it
     * and calls this method again. A success rebuilds every row plus the swipe handling.
     */
    private fun observeGeofences() {
        binding.list.adapter = adapter

        geofenceViewModel.loadGeofences()
            .collectLifecycle(
                errorBlock = { error ->
                    with(binding.errorView) {
                        isVisible = true
                        title = error.info.title
                        description = error.info.description
                        onTryAgainClickListener = View.OnClickListener {
                            binding.errorView.isVisible = false
                            observeGeofences()
                        }
                    }
                }
            ) { places ->
                adapter.clear()

                val types = listOf(PlaceType.HOME, PlaceType.SCHOOL, PlaceType.KINDERGARDEN, PlaceType.WORK, PlaceType.OTHER)
                // Maps each type to its position: HOME→0, SCHOOL→1, KINDERGARDEN→2, WORK→3,
                // OTHER→4. Places stored as [WORK, HOME] therefore display as [HOME, WORK].
                val typesOrder = types.withIndex().associate { it.value to it.index }

                // A preset missing from the map yields a null key, which sortedBy places before
                // every listed type.
                val sortedPlaces = places.sortedBy { typesOrder[it.preset] }
                // Counts place rows. Because they are added before any offer row, they occupy
                // adapter positions 0 until usedPlaces − 1.
                var usedPlaces = 0
                // toMutableSet keeps insertion order, so offer rows follow the types order.
                val freePlace = types.toMutableSet()

                adapter.addAll(
                    groupieBuilder {
                        for (place in sortedPlaces) {
                            usedPlaces++
                            freePlace.remove(GroupPlace.fromLabel(place.preset.label))

                            item {
                                GroupPlaceItem(place) {
                                    val shape = place.place
                                    // Only circle shapes carry a center and radius to pre-fill the
                                    // edit screen; a tap on any other shape does nothing.
                                    if (shape is PlaceShape.CirclePlace) {
                                        trackingViewModel.trackPlaceEdit()
                                        val directions = AddPlaceDirections.actionAddPlace(
                                            shape.center.lat,
                                            shape.center.lon,
                                            place.preset.label,
                                            EditedPlace(place.id, place.name, place.address, shape.radius)
                                        )
                                        findNavController().navigateSafely(directions)
                                    }
                                }
                            }
                        }
                    }
                )

                // OTHER stays on offer even when a place of that kind exists
                freePlace.add(PlaceType.OTHER)

                adapter.addAll(
                    groupieBuilder {
                        // OTHER ends up last whether or not it was removed, since re-adding
                        // appends it and, if it was never removed, it is already last.
                        for (placeType in freePlace) {
                            item {
                                PresetCategoryItem(
                                    requireContext(),
                                    places.isEmpty() || hasLocationSharing,
                                    placeType,
                                    false,
                                    ::addPlaceButtonClick
                                )
                            }
                        }
                    }
                )

                // The swipe callback receives the place-row count; its handler acts only when the
                // swiped row is a GroupPlaceItem.
                val swipeActionCallback = SwipeActionCallback(
                    requireContext(),
                    getString(R.string.delete),
                    usedPlaces,
                ) { position ->
                    val item = adapter.getItem(position)
                    if (item is GroupPlaceItem) {
                        showAlert {
                            setIconRes(R.drawable.ic_alert)
                            setTitle(getString(R.string.dialog_places_delete_title, item.placeName))
                            setMessage(getString(R.string.dialog_places_delete_hint))
                            action(
                                getString(R.string.delete),
                            ) {
                                dismiss()
                                geofenceViewModel.deletePlace(item.placeId).collectLifecycle(
                                    errorBlock = {
                                        if (it.info.code == 40030) showPlaceLimitError()
                                        else showError(it)
                                    },
                                ) {
                                    trackingViewModel.trackPlaceDeleted()
                                    adapter.remove(item)
                                    // itemCount includes offer rows. For example, with one place
                                    // row and four offer rows there are 5 items; deleting the
                                    // place leaves 4, which is below FREE_LIMIT, so the list is
                                    // rebuilt with hasPlaces cleared. Equality with freePlace.size
                                    // means only offer rows remain.
                                    if (adapter.itemCount < FREE_LIMIT || adapter.itemCount == freePlace.size) {
                                        hasPlaces = false
                                        observeGeofences()
                                    }
                                }
                            }

                            secondAction(
                                getString(R.string.keep),
                            ) { dismiss() }
                        }
                    }
                }

                // This method runs again after retries, deletes and new emissions. Without this
                // cleanup, helpers and reveal drawings would stack up on the list.
                touchHelper?.attachToRecyclerView(null)
                revealDecoration?.let { binding.list.removeItemDecoration(it) }
                ItemTouchHelper(swipeActionCallback).run {
                    touchHelper = this
                    attachToRecyclerView(binding.list)
                    binding.list.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun onDraw(
                            c: Canvas,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            swipeActionCallback.drawRevealed(c)
                        }
                    })
                    // The decoration just added sits at the last index; keeping it lets the next
                    // rebuild remove exactly this one.
                    revealDecoration = binding.list.getItemDecorationAt(binding.list.itemDecorationCount - 1)
                }
            }
    }

    /**
     * Stored in the arguments bundle so that a later onResume does not repeat the deep-link
     * action.
     */
    private fun isDeeplinkHandled() = arguments?.getBoolean("deeplink_handled") ?: false

    /** The place limit's "Тарифы": the paywall, by its link, as it stands inside the included premium graph. */
    private fun navigateToSettings() {
        findNavController().navigateSafely(Uri.parse("family://premium/paywall"))
    }

    private fun setDeeplinkHandled(isHandled: Boolean) {
        arguments?.putBoolean("deeplink_handled", isHandled)
    }

    private fun showPlaceLimitError() {
        showAlert {
            setTitle(getString(R.string.places_limit_error_dialog_title))
            setMessage(getString(R.string.places_limit_error_dialog_message))
            action(
                getString(R.string.places_limit_error_dialog_action_title),
            ) { dismiss() }
        }
    }

    /**
     * Reached from addPlaceButtonClick when hasPlaces is true; confirming tracks the event and
     * then opens the paywall.
     */
    private fun showPlacesLimitAlert() {
        trackingViewModel.trackLimitReached()

        showAlert {
            setIconRes(R.drawable.ic_alert)
            setTitle(getString(R.string.dialog_pro_places_overlimit_title))
            setMessage(getString(R.string.dialog_pro_places_overlimit_hint))
            action(
                getString(R.string.plans)
            ) {
                trackingViewModel.trackPermissionAlertConfirmed()
                dismiss()
                navigateToSettings()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ErrorListBinding.inflate(inflater, container, false)
        observeHasLocationSharing()

        onBackPress {
            findNavController().navigateUp()
        }

        trackingViewModel.trackScreenView()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before posting, so a resume within the delay cannot queue the action
        // twice; after DEEPLINK_PLACE_DELAY ms the add flow starts for OTHER.
        if (!isDeeplinkHandled() && getDeepLinkFromArguments() == getString(R.string.custom_places)) {
            setDeeplinkHandled(true)
            handler.postDelayed(DEEPLINK_PLACE_DELAY) {
                addPlaceButtonClick(PlaceType.OTHER)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // The bottom system-bar inset pads the list and the top inset pads the root; the insets
        // are returned as received.
        binding.root.applyInsetsListener { v, insets, _ ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.list.setPaddings(bottom = systemBars.bottom)
            v.setPaddings(top = systemBars.top)
            insets
        }
    }

    companion object {
        /**
         * Milliseconds waited on the main-looper handler before acting on the custom-places deep
         * link.
         */
        private const val DEEPLINK_PLACE_DELAY = 500L
        /**
         * Item-count threshold below which a delete clears hasPlaces and rebuilds the list.
         */
        private const val FREE_LIMIT = 5
    }
}
