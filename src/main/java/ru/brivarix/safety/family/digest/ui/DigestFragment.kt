/*
 * Shows a family location digest screen: a row of user avatars above a list of digest cards whose
 * contents depend on the current state. Two flows from FamilyLocationViewModel drive it: events
 * carry Content, Loading or Error states that switch the MotionLayout transition and rebuild the
 * card list, while actions render avatars, bind the calendar period and navigate. Card and avatar
 * clicks call back into the view model, and most report to DigestHelperViewModel first. Entry and
 * exit both run through motion states: reaching digest_loading requests data for the users in the
 * navigation arguments, and reaching digest_close pops the back stack.
 */
package ru.brivarix.safety.family.digest.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.DigestFragmentArgs
import family.cards.ActionButtonItem
import family.cards.ActionClickItem
import family.cards.ButtonClickItem
import family.cards.ClickableItem
import family.cards.GeoPermissionItem
import family.cards.MapDigestItem
import family.cards.MapItem
import family.cards.RouteTimelineAdapter
import family.cards.RoutesReportItem
import family.cards.UserAvatarItem
import family.cards.UserHintItem
import family.cards.UserInfoItem
import family.cards.UserNameItem
import app.ui.binding.DigestCalendarBinding
import app.expandable.ExpandableAdapter
import expandable.groupieBuilder
import extensions.fromMillis
import extensions.navigateSafely
import extensions.toCalendarTime
import extensions.transitionListener
import flows.onEachEvent
import helpers.DigestHelperViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.family.digest.DigestAction
import app.family.digest.DigestState
import app.family.digest.FamilyLocationViewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo

class DigestFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; observeState and both render methods read it, so none of them may
     * run before inflation.
     */
    private lateinit var binding: DigestCalendarBinding

    /**
     * Read by BaseFragment under this fixed name.
     */
    override val screenName: String = "digest_screen"
    /**
     * Supplies the user list and the backgroundEnabled flag used when the loading state completes.
     */
    private val navArgs by navArgs<DigestFragmentArgs>()

    /**
     * Gives the states, the one-shot actions and every data request this screen makes.
     */
    private val viewModel: FamilyLocationViewModel by viewModel()
    /**
     * Receives the click and screen-shown calls made here, mostly just before the matching call on
     * viewModel.
     */
    private val helperViewModel: DigestHelperViewModel by inject()

    /**
     * Both adapters live as long as the fragment, not the view; onCreateView attaches them to the
     * lists again and the render methods clear and refill them.
     */
    private val usersAdapter = ExpandableAdapter()
    private val digestAdapter = ExpandableAdapter()

    /**
     * Collects both view model flows in the view lifecycle scope, so collection stops when the
     * view is destroyed and restarts with the next onCreateView.
     */
    private fun observeState() {
        viewModel.events.onEach {
            when (it) {
                is DigestState.Content -> {
                    // Each state first picks a transition and runs it to its end; Content and
                    // Error share the loading-to-content transition, Loading runs the reverse one.
                    binding.root.apply {
                        setTransition(R.id.digest_loading2content)
                        transitionToEnd()
                    }
                    // The calendar listener is set again on every Content state and removed on
                    // Loading, so calendar taps do nothing while data loads.
                    binding.calendar.setClickAction {
                        helperViewModel.onCalendarClick()
                        viewModel.emitStatus()
                    }
                    renderDigest(it)
                }

                is DigestState.Loading -> {
                    binding.root.apply {
                        setTransition(R.id.digest_content2loading)
                        transitionToEnd()
                    }
                    // Removes the old cards at once so no data from a previous user or period
                    // stays visible during loading.
                    digestAdapter.clear()
                    binding.calendar.clearClickListener()
                }

                is DigestState.Error -> {
                    binding.root.apply {
                        setTransition(R.id.digest_loading2content)
                        transitionToEnd()
                    }
                    // The error's click runs the close transition, and the completion listener in
                    // onCreateView then pops the back stack.
                    showError(it.errorData, null, onClick = {
                        binding.root.transitionToState(R.id.digest_close)
                    })
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Unlike events, these items are handled through onEachEvent before being collected in the
        // same view scope.
        viewModel.actions.onEachEvent {
            when (it) {
                is DigestAction.NewSelectedUserAction -> {
                    // The family map holds each user with a Boolean that becomes the avatar's SOS
                    // flag.
                    renderUsers(it.family)
                }

                is DigestAction.UpdateTimePeriodAction -> {
                    // Both ends are converted with toCalendarTime before the calendar shows them
                    // as one period.
                    binding.calendar.bindPeriod(toCalendarTime(it.firstTime), toCalendarTime(it.endTime))
                }

                // Dismiss and Close lead to the same destination: the premium screen.
                DigestAction.DismissAction -> {
                    findNavController().navigateByDeeplink(R.string.premiumDeeplink)
                }

                DigestAction.CloseAction -> {
                    findNavController().navigateByDeeplink(R.string.premiumDeeplink)
                }

                is DigestAction.OpenGeoImproveHelpScreen -> {
                    findNavController().navigateSafely(
                        DigestNavDirections.actionWarningDetails(it.userId)
                    )
                }

                is DigestAction.OpenFullScreenRouteMapDialog -> {
                    findNavController().navigateSafely(
                        DigestNavDirections.actionOpenFullScreenRouteMap(
                            it.locations.toTypedArray()
                        )
                    )
                }

                DigestAction.BackAction -> {
                    findNavController().navigateSafely(
                        DigestNavDirections.actionAddUser()
                    )
                }

                DigestAction.RefreshAction -> {
                    findNavController().navigateSafely(DigestNavDirections.actionOpenInvisibleModeSettings())
                }

                is DigestAction.OpenDigestTimeSelectorScreen -> {
                    // Registered before navigating so the selector's result arrives here. A value
                    // of 0 means the long key is missing, so the period changes only when both
                    // times are non-zero; for example start present but end missing ignores the
                    // times, and only a true PREMIUM_OPEN_KEY then leads to emitSafetyStatus.
                    setFragmentResultListener("DIGEST_TIME_PERIOD_REQUEST_KEY") { _, result ->
                        val timeStartInMillis = result.getLong("START_TIME_KEY", 0)
                        val timeEndInMilis = result.getLong("END_TIME_KEY", 0)
                        val premiumOpen = result.getBoolean("PREMIUM_OPEN_KEY")
                        if (timeStartInMillis != 0L && timeEndInMilis != 0L) {
                            viewModel.setPeriod(
                                fromMillis(timeStartInMillis),
                                fromMillis(timeEndInMilis)
                            )
                        } else if (premiumOpen) {
                            viewModel.emitSafetyStatus()
                        }
                    }
                    findNavController().navigateSafely(
                        DigestNavDirections.actionOpenTimePeriodSelector(
                            it.isPremiumEnabled,
                            it.timeStartInMillis,
                            it.timeEndInMillis
                        )
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Rebuilds the whole card list from one Content state. The first block adds at most one of
     * four variants: the permission card for the user themself, a name card for another user
     * without permission, an info card when invisible mode is on and heat points are null or
     * empty, or a heat map card. Later blocks append more cards on their own conditions.
     */
    private fun renderDigest(state: DigestState.Content) {
        digestAdapter.clear()
        digestAdapter.addAll(
            groupieBuilder {
                if (state.isNeedGeoPermission && state.isMe) {
                    item {
                        GeoPermissionItem(
                            requireContext(),
                            onGiveGeoPermissionClick = {
                                viewModel.requestLocationPermissions()
                            },
                            onInvisibleModeLinkClick = {
                                viewModel.emitDismiss()
                            }
                        )
                    }
                } else if (state.isNeedGeoPermission) {
                    item {
                        UserNameItem(
                            requireContext(),
                            state.userName
                        )
                    }
                } else if (state.isInvisibleModeEnabled && state.heatMapPoints.isNullOrEmpty()) {
                    item {
                        UserInfoItem(
                            requireContext(),
                            state.userName
                        )
                    }
                } else {
                    // Null points add nothing here. With invisible mode on and points present, a
                    // hint card follows the map; with it off the map is added alone.
                    state.heatMapPoints?.let {
                        if (state.isInvisibleModeEnabled) {
                            item {
                                MapDigestItem(
                                    requireContext(),
                                    state.heatMapPoints,
                                    onButtonClick = {
                                        helperViewModel.onMapClick()
                                        findNavController().navigateSafely(
                                            DigestNavDirections.actionFullScreenMap(
                                                state.userId,
                                                state.startTime,
                                                state.endTime
                                            )
                                        )
                                    }
                                )
                            }
                            item {
                                UserHintItem(
                                    requireContext(),
                                    state.userName
                                )
                            }
                        } else {
                            item {
                                MapDigestItem(
                                    requireContext(),
                                    state.heatMapPoints,
                                    onButtonClick = {
                                        helperViewModel.onMapClick()
                                        findNavController().navigateSafely(
                                            DigestNavDirections.actionFullScreenMap(
                                                state.userId,
                                                state.startTime,
                                                state.endTime
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                // Holds only when permission is not needed and invisible mode is off; the alert
                // card comes first when geo alerts are disabled, then the current-location map.
                if (!state.isNeedGeoPermission && !state.isInvisibleModeEnabled) {
                    if (!state.isGeoAlertEnabled) {
                        item {
                            ActionClickItem {
                                viewModel.emitDigest()
                            }
                        }
                    }
                    item {
                        MapItem(
                            context = requireContext(),
                            lastGeo = state.lastGeo,
                            timestamp = state.currentLocationTime,
                            onClick = { locations ->
                                viewModel.emitLocations(locations)
                            },
                        )
                    }
                }
                // The route timeline wires three callbacks: a route tap sends its locations to the
                // view model, the more button updates the filtered list, the collapse button
                // refreshes it.
                if (state.routesToVisibility.isNotEmpty()) {
                    item {
                        RouteTimelineAdapter(
                            context = requireContext(),
                            eventsToVisibility = state.routesToVisibility,
                            savedPlaces = state.savedPlaces,
                            allPlacesWithAddresses = state.allPlacesWithAddresses,
                            onRouteClick = {
                                helperViewModel.onLocationClick()
                                viewModel.emitLocations(
                                    it
                                )
                            },
                            onMoreRoutesClick = {
                                helperViewModel.onSubscriberClick()
                                viewModel.updateFilteredLocations()
                            },
                            onCollapseRoutesClick = {
                                viewModel.refreshLocationList()
                            }
                        )
                    }
                }
                // The premium card appears only while premium is not enabled.
                if (!state.isPremiumEnabled) {
                    item {
                        ActionButtonItem(
                            onClick = {
                                helperViewModel.onPremiumClick()
                                viewModel.emitSafetyStatus()
                            }
                        )
                    }
                }
                if (state.isEmptyFamily) {
                    item {
                        ButtonClickItem {
                            viewModel.emitReset()
                        }
                    }
                }
                // The report card uses the same nullable field inside the let, so it is added only
                // when a report exists.
                state.routesReport?.let {
                    item {
                        RoutesReportItem(
                            context = requireContext(), report = state.routesReport
                        )
                    }
                }
            }
        )
    }

    /**
     * Rebuilds the avatar row: one avatar per map key in the map's iteration order, then a
     * trailing clickable item. The double-bang lookup cannot fail, since each key comes from the
     * same map and the value type is a non-null Boolean.
     */
    private fun renderUsers(usersMap: Map<DigestUserInfo, Boolean>) {
        usersAdapter.clear()
        usersAdapter.addAll(
            groupieBuilder {
                usersMap.keys.forEach {
                    item {
                        UserAvatarItem(
                            context = requireContext(),
                            userId = it.id,
                            userName = it.name,
                            userAvatar = it.avatar,
                            isSos = usersMap[it]!!,
                            onClick = { id ->
                                helperViewModel.onUserSelected(id)
                                viewModel.selectUser(id)
                            }
                        )
                    }
                }
                item {
                    ClickableItem {
                        viewModel.emitReset()
                    }
                }
            }
        )
    }

    /**
     * Inflates the layout, starts observing before any transition so no state is missed, and
     * attaches both adapters. The motion layout starts in digest_loading; finishing that
     * transition triggers the first data request, and back presses run the close transition
     * instead of leaving directly.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DigestCalendarBinding.inflate(inflater, container, false)
        helperViewModel.onScreenShown()
        observeState()
        binding.root.transitionToState(R.id.digest_loading)
        binding.digestList.adapter = usersAdapter
        binding.eventsList.adapter = digestAdapter

        // The close state leaves the screen; the loading state starts fetching the digest for the last day
        binding.root.transitionListener {
            onCompleted { _, id ->
                if (id == R.id.digest_close) {
                    findNavController().popBackStack()
                } else if (id == R.id.digest_loading) {
                    // Removes duplicate users in the arguments before the request.
                    val users = navArgs.users.distinct()
                    // The initial period is the last 24 hours: 86400000 ms is 24 × 60 × 60 × 1000,
                    // counted back from the current time.
                    viewModel.updateUsers(
                        users = users,
                        start = fromMillis(System.currentTimeMillis() - 86400000L),
                        end = fromMillis(System.currentTimeMillis()),
                        dateWasManuallySet = navArgs.backgroundEnabled
                    )
                }
            }
        }
        // Back goes through digest_close so the exit animation plays before popBackStack runs in
        // the completion listener.
        onBackPress {
            binding.root.transitionToState(R.id.digest_close)
        }
        return binding.root
    }

    companion object
}
