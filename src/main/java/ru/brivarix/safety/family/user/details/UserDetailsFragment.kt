package ru.brivarix.safety.family.user.details

import action.Action
import service.SmService
import alerts.AlertsViewModel
import analytics.ActionController
import analytics.screentime.ScreenTimeAnalytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import app.ui.binding.DetailsBinding
import navargs.LayoutIdMatcher
import navargs.UserDetailsFragmentArgs
import app.motion.EventResult
import app.motion.LocationType
import app.viewstate.ViewState
import com.xwray.groupie.Group
import errors.ErrorData
import extensions.callPhone
import extensions.configureTransitions
import extensions.navigateSafely
import alerts.FamilyLocationViewModel
import alerts.FamilyViewModel
import app.ui.tooltip.TutorialAnchor
import image.drawableImage
import view.attrColor
import app.family.ui2.GroupPlaceItem
import app.family.ui2.InfoCardItem
import app.family.ui2.PlaceholderItem
import items.LocationItem
import items.MotionItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.expandable.ExpandableBuilder
import listbuilder.ItemScope
import listdsl.buildItems
import location.LocationPermissionViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.permission.manager.PermissionStatus
import phone.toPlusString
import place.editor.PlaceFormViewModel
import recycler.BindingItem
import res.AnimationRes
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import app.navigation3.ResourceIdsGroupR
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.core.fragment.alert.AlertConfig
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import family.events.EventsResult
import text.StringKey
import analytics.AppsFlyerEvents
import tutorial.TutorialManager
import tutorial.TutorialScreen
import tutorial.TutorialStep
import tutorial.showTutorial
import app.userview.UserData
import app.userview.loadAvatar
import unnamed.MapProviderSelector
import utils.dpToPx
import utils.dpToPxF
import lorsavik.LorsaVikViewModel

/**
 * The user card screen. Other users' cards get an action row and a tutorial; the user's own card
 * hides the actions and opens the profile from the avatar.
 */
class UserDetailsFragment : BaseFragment() {
    companion object

    /**
     * Set only by cacheSelection, to the first item passed through it. Later items never replace
     * it.
     */
    internal var pendingSelection: BindingItem<*>? = null

    internal lateinit var binding: DetailsBinding
    internal val screenTag = "current_user_card_screen"

    internal val navArgs by navArgs<UserDetailsFragmentArgs>()

    internal val userCardViewModel: LorsaVikViewModel by viewModel()

    private val familyViewModel: FamilyViewModel by viewModel()

    private val familyLocationViewModel: FamilyLocationViewModel by viewModel()

    /** The member's SOS addresses, the loud signal and the actions' backend calls. */
    internal val actionsViewModel: AlertsViewModel by viewModel()

    private val locationPermissionViewModel: LocationPermissionViewModel by viewModel()

    internal val placeFormViewModel: PlaceFormViewModel by koinNavGraphViewModel(ResourceIds.familyGraph)

    internal val actionController: ActionController by inject()

    private val appsFlyerEvents: AppsFlyerEvents by inject()

    private val geoMonitor: SmService by inject()

    internal val screenTimeAnalytics: ScreenTimeAnalytics by inject()

    internal val phoneSettings: MapProviderSelector by inject()

    private val tutorialProvider: TutorialManager by inject()

    /** The timeline; the day headers (item_header rows) stay pinned while their day scrolls. */
    internal val adapter = LayoutIdMatcher(ResourceIdsGroupR.itemHeader)

    /** The last page of the member's events, read by the route action; null until it loads. */
    private var lastEvents: EventsResult? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DetailsBinding.inflate(inflater, container, false)
        // The warning flag resets the action controller before any actions are built.
        if (navArgs.isShowWarningAlert) actionController.reset()
        val fromOnboarding = tutorialProvider.shouldShow(TutorialScreen.Details)
        // During onboarding the layout jumps straight to the tutorial state instead of starting
        // from the default one.
        if (fromOnboarding) binding.root.transitionToState(ResourceIds.tutorialState)
        binding.separatorOne.visibility =
            if (!navArgs.isShowWarningAlert) View.GONE else View.VISIBLE
        binding.actionText.text = navArgs.message?.message
        val userId: Long = navArgs.userId
        val isMe = navArgs.isMe
        setupClickListeners()

        onBackPress {
            findNavController().navigateUp()
        }
        // Every emitted state is shown in the header and re-runs the permission check.
        // collectLatest drops a refresh still in progress when a newer state arrives.
        val showStatus = UserDescriptionCollector(this)
        viewLifecycleOwner.lifecycleScope.launch {
            userCardViewModel.state.collectLatest {
                showStatus(it)
                refreshItems()
            }
        }

        var lat = navArgs.lat
        var lon = navArgs.lon

        // Shows the caller's coordinates; the trailing true also refreshes the member's status
        // message. The update below, run when that message changes, passes false, so it does not
        // trigger itself again.
        userCardViewModel.updateLocationStatus(navArgs.userId, lat, lon, navArgs.locTime, true)

        userCardViewModel.getMessages().observeWith {
            // getMessages emits the id of a member whose status message changed. Only this card's
            // user triggers a refresh.
            if (navArgs.userId == this) {
                userCardViewModel.updateLocationStatus(navArgs.userId, ignoreSettings = false)
            }
        }

        userCardViewModel.loadUser(navArgs.userId).observeResult { user ->
            binding.actionText.text = user.name
            // The battery level follows the member's reported locations.
            @Suppress("UNCHECKED_CAST")
            val power = user.power as LiveData<Int>
            val battery = BatteryPercentUpdater(this)
            power.observeWith { battery(this) }

            Glide.with(binding.statusIcon)
                .loadAvatar(name = user.name, avatar = user.avatar)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(binding.statusIcon)

            // On the user's own card the action row is collapsed to zero height. Other cards
            // reserve 144 dp for it.
            if (navArgs.isMe) {
                binding.bottomLayout.visibility = View.GONE
                binding.buttonRow.layoutParams.height = dpToPx(0)
            } else {
                binding.buttonRow.visibility = View.VISIBLE
                binding.buttonRow.layoutParams.height = dpToPx(144)
                showActions(user)
            }
            // Runs when the member has loaded: the list is set up and their events load.
            setupList()
            loadMotionsOf(user.id)
        }

        binding.root.configureTransitions {
            TransitionConfigurator(navArgs.isShowWarningAlert, this@UserDetailsFragment)(this)
            // The tutorial starts only after the transitions are configured, and only on other
            // users' cards.
            if (!isMe) {
                viewLifecycleOwner.lifecycleScope.launch {
                    showTutorialOverlay()
                }
            }
        }

        val animation: Animation = AnimationUtils.loadAnimation(
            requireContext(),
            AnimationRes.refreshRotation
        )

        binding.actionButton.setOnClickListener { view ->
            view.startAnimation(animation)
            userCardViewModel.updateLocationStatus(userId)
        }

        // The avatar opens the profile on the user's own card and refreshes the status on others.
        binding.statusIcon.setOnClickListener {
            if (isMe) findNavController().navigateDeepLink(ResourceIdsGroupV.profileDeepLink)
            else userCardViewModel.updateLocationStatus(userId)
        }

        return binding.root
    }

    // Shows the tutorial for the action card once, other users' cards only
    private suspend fun showTutorialOverlay() {
        // Repeats the caller's isMe check, so the method also returns early when called from
        // elsewhere.
        if (navArgs.isMe) return
        // A null result means no tutorial is shown.
        val fragment = tutorialProvider.showOnce(TutorialScreen.Details) ?: return
        // Item positions are read only after this one-second wait.
        delay(1000L)

        val refreshAnchor = { binding.actionButton }
        val pages = buildList {
            // Anchors a fixed 112×120 dp box at the second action (index 1). The !! throws if that
            // position is absent.
            add(
                TutorialStep(
                    TutorialAnchor(
                        offset = Offset(
                            binding.actionCard.getItemsPosition()[1]!!.x,
                            binding.actionCard.getItemsPosition()[1]!!.y
                        ),
                        customSize = Size(dpToPxF(112), dpToPxF(120))
                    ),
                    StringKey.resource(ResourceIdsGroupV.tutorialActionsTitle),
                    StringKey.resource(ResourceIdsGroupV.tutorialActionsDescription),
                    drawableImage(DrawableRes2.tutorialActionsImage)
                )
            )
            // The refresh anchor is a lambda, so the button is looked up when the page is shown.
            add(
                TutorialStep(
                    TutorialAnchor(viewGetter = refreshAnchor),
                    StringKey.resource(ResourceIdsGroupV.tutorialRefreshTitle),
                    StringKey.resource(ResourceIdsGroupV.tutorialRefreshDescription),
                    drawableImage(DrawableRes2.tutorialRefreshImage)
                )
            )
        }
        fragment.showTutorial(childFragmentManager, pages)
    }

    private fun showActions(user: UserData) {
        with(binding.actionCard) {
            if (!user.isMe) {
                addAction(
                    Action(
                        title = getString(ResourceIdsGroupV.routeAction),
                        icon = DrawableRes2.icRoute,
                        backgroundColor = Color(attrColor(ColorRes2.routeBackground))
                    ) {
                        actionController.logEvent(navArgs.isMe, "route")
                        // With no events loaded yet, the tap does nothing beyond logging.
                        val info = lastEvents ?: return@Action
                        // For another user who is premium, and either needs premium or has the
                        // warning flag, the settings alert is shown instead of routing.
                        if ((info.needPremium || navArgs.isShowWarningAlert)
                            && info.isPremium && !navArgs.isMe
                        ) {
                            showAlertDialog()
                        } else {
                            // Invisible users are never routed to.
                            if (navArgs.isMe || info.isInvisible) return@Action

                            showNaviAppsDialog()
                        }
                    }
                )
            }
            // Feature phones get no loud-signal action. The location request below uses the same
            // check.
            if (!navArgs.platform.equals("FeaturePhone", ignoreCase = true)) {
                addAction(
                    Action(
                        title = getString(ResourceIdsGroupV.loudSignalAction),
                        icon = DrawableRes2.icLoudSignal,
                        backgroundColor = Color(attrColor(ColorRes2.loudSignalBackground))
                    ) {
                        actionController.logEvent(navArgs.isMe, "loud_signal")
                        // Dismisses the controller before the signal starts. The alert appears once
                        // the backend has taken the signal for the member.
                        actionController.dismiss()
                        actionsViewModel.sendAlerts(navArgs.userId).observeResult {
                            showAlert {
                                setTitle(getString(ResourceIdsGroupV.loudSignalAction))
                                setMessage(user.name)
                            }
                        }
                    }
                )
            }
            addAction(
                Action(
                    title = getString(ResourceIdsGroupV.callAction),
                    icon = DrawableRes2.icCall,
                    backgroundColor = Color(attrColor(ColorRes2.callBackground))
                ) {
                    actionController.logEvent(navArgs.isMe, "call")
                    actionController.onCallClicked()
                    callUser(user.phone.value)
                }
            )

            // This action is appended after the fixed ones, once the member turns out to share
            // their location (a member who paused it can't be asked).
            userCardViewModel.locationRequestAvailable(navArgs.userId).observeResult { available ->
                if (available && !navArgs.platform.equals("FeaturePhone", ignoreCase = true)) {
                    addAction(
                        Action(
                            title = getString(ResourceIdsGroupV.locationRequestAction),
                            icon = DrawableRes2.icLocationRequest,
                            backgroundColor = Color(attrColor(ColorRes2.locationRequestBackground))
                        ) {
                            actionController.logEvent(navArgs.isMe, "location_request")
                            requestMemberLocation()
                        }
                    )
                }
            }
            // The link to the members' screen time, while screen time is on.
            userCardViewModel.loadRemoteConfig().observeResult { enabled ->
                if (enabled) addAction(
                    Action(
                        title = getString(R.string.screenTimeAction),
                        icon = R.drawable.ic_screen_time,
                        backgroundColor = Color(attrColor(R.attr.screenTimeBackground))
                    ) { ScreenTimeNavigator(this@UserDetailsFragment)() }
                )
            }
        }
    }

    override val screenName: String
        get() = getCardScreenName()

    private fun getCardScreenName(): String {
        // Analytics name: own card reuses screenTag, other cards get a separate name.
        return if (navArgs.isMe) screenTag else "other_user_card_screen"
    }

    /**
     * With a null motion the events load from the start. The error card's retry always reloads
     * that way; the load-more row passes the page loaded last.
     */
    internal fun loadMotionsOf(userId: Long, motion: EventsResult? = null) {
        userCardViewModel.get(userId, motion)
            .collectResult(onLoading = {
                if (adapter.itemCount == 0)
                    adapter.add(PlaceholderItem())
            }, onError = { error ->
                if (adapter.itemCount != 0 && (adapter.itemCount != 1 || adapter.getItem(0) !is InfoCardItem && adapter.getItem(0) !is PlaceholderItem)) {
                    error.showError()
                } else {
                    adapter.clear()
                    adapter.addAll(buildItems(TimeGroupBuilder(error, this, userId)))
                }
            }, onSuccess = { result ->
                bindMotionRow(adapter, userId, result)
            })
    }

    /**
     * Shows the loaded days: the page holds every day loaded so far (the view model merges a new
     * page into the previous one), so the rows are replaced, not appended.
     */
    private fun bindMotionRow(itemsAdapter: LayoutIdMatcher, userId: Long, result: EventsResult) {
        lastEvents = result
        itemsAdapter.clear()
        itemsAdapter.addAll(buildItems(ItemsBuilder(result, this, userId)))
    }

    private fun bindMotionItems(builder: ExpandableBuilder, event: EventResult.MotionEvent2, places: List<GroupPlace>) {
        builder.item { cacheSelection(MotionItem(event, places) { openMotionEvent(event) }) }
    }

    /** A row of the timeline for a trip or a stay, as ItemsBuilder hands it over. */
    internal fun showLocationRowBridge(
        b: ExpandableBuilder,
        event: EventResult.MotionEvent2,
        savedPlaces: List<GroupPlace>,
        userNeedPremium: Boolean,
    ) = showLocationRow(b, event, savedPlaces, navArgs.isMe)

    private fun showLocationRow(
        builder: ExpandableBuilder,
        event: EventResult.MotionEvent2,
        places: List<GroupPlace>,
        isMe: Boolean
    ) {
        // Motion becomes a MotionItem. Stationary becomes a place row when its first location
        // falls inside a known place, else a plain location row. Other types add nothing.
        when (event.eventType) {
            LocationType.Motion -> {
                bindMotionItems(builder, event, places)
            }

            LocationType.Stationary -> {
                val geo = event.locations.firstOrNull()?.position
                val place = if (geo != null) {
                    with(GroupPlace) { places.findContaining(geo.latitude, geo.longitude) }
                } else null
                if (place == null) {
                    bindLocationOnly(builder, event, isMe)
                } else {
                    bindPlaceRow(builder, event, place)
                }
            }

            else -> {}
        }
    }

    private fun bindLocationOnly(builder: ExpandableBuilder, event: EventResult.MotionEvent2, isMe: Boolean) {
        builder.item { cacheSelection(LocationItem(event, isMe) { openMotionEvent(event) }) }
    }

    private fun bindPlaceRow(builder: ExpandableBuilder, motion: EventResult.MotionEvent2, place: GroupPlace) {
        builder.item {
            cacheSelection(
                GroupPlaceItem(
                    place,
                    motion.locations.firstOrNull()?.power ?: 0,
                    motion.timeFrom,
                    motion.timeTo
                ) { requestLocationPermission(place.name, place.address) }
            )
        }
    }

    /** An SOS of the member: its card with the map, the cancel and call actions. */
    internal fun bindWarningCard(builder: ExpandableBuilder, item: EventResult.SosResult) {
        builder.item(UserDetailsItemFactory(item, this))
    }

    /** The status block shown instead of the days while the member has no location history. */
    internal fun buildStatusItem(result: EventsResult, item: ItemScope): Group =
        PermitQuestionItemBuilder(result, this)(item)

    /** The row shown when the member has no events and no more can load. */
    internal fun buildPlaceholder(userId: Long, item: ItemScope): Group = PlaceholderItem()

    /** Opens the single motion-event screen of [event]: its route or its stay on a map. */
    private fun openMotionEvent(event: EventResult.MotionEvent2) {
        navigateSafely(
            findNavController(),
            UserDetailsFragmentDirections.actionMotionEvent(navArgs.userId, event.id)
        )
    }

    private fun refreshItems() {
        userCardViewModel.requestActivityRecognition(
            onGranted = { adapter.notifyDataSetChanged() },
            onDeniedForever = { openAppSettings() }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 43 is the request code passed by openAppSettings. The list is redrawn only once
        // permission is granted.
        when (requestCode) {
            43 -> {
                if (userCardViewModel.getActivityRecognitionPermission() == PermissionStatus.Granted) {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    internal fun callUser(phone: Long) = with(requireContext()) {
        // The phone is stored as a Long and converted to the plus-prefixed form before dialing.
        callPhone(phone.toPlusString())
    }

    private fun requestLocationPermission(title: String, message: String) {
        val allowed = locationPermissionViewModel.isLocationPermissionGranted()
        showAlert {
            setTitle(title)
            setMessage(message)
            // The dialog can be dismissed only when location is allowed.
            isCancelable = allowed
        }
    }

    internal fun navigateToSettings() {
        findNavController().navigateDeepLink(ResourceIdsGroupV.settingsDeepLink)
    }

    /** Opens the deep link held by the string resource [deeplink] on [navController]. */
    internal fun navigateDeeplink(navController: androidx.navigation.NavController, deeplink: Int) {
        navController.navigateDeepLink(deeplink)
    }

    /**
     * Asks the backend to have the member's device send a fresh location, then refreshes the
     * member's status line.
     */
    private fun requestMemberLocation() {
        userCardViewModel.trackLocationSharing(navArgs.isMe, navArgs.userId)
        userCardViewModel.sendUser(navArgs.userId).observeResult {
            userCardViewModel.updateLocationStatus(navArgs.userId)
        }
    }

    internal fun requestLocation() {
        // Either path returns the layout to the default state: right after opening settings, or
        // once the request flow emits. A request made less than a day ago opens the settings
        // instead of asking again.
        if (!locationPermissionViewModel.shouldAskAgain()) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(intent)
            binding.root.transitionToState(ResourceIds.defaultState)
        } else {
            locationPermissionViewModel.saveLastRequestTime()
            locationPermissionViewModel.requestLocation().observeResult {
                binding.root.transitionToState(ResourceIds.defaultState)
            }
        }
    }

    /** Opens the navigation-app picker with a route to the member's last known place. */
    internal fun showNaviAppsDialog() {
        val lat = navArgs.lat ?: return
        val lon = navArgs.lon ?: return
        navigateSafely(findNavController(), UserDetailsFragmentDirections.actionGetNaviApps(lat, lon))
    }

    /** Shows the address [source] resolves, through [nameChangeHandler], once it arrives. */
    internal fun showNaviApps(source: LiveData<ViewState<String>>, nameChangeHandler: (String) -> Unit) {
        source.observeResult(onResult = nameChangeHandler)
    }

    /**
     * Follows [requestToObserve]: [onSuccess] while it runs, [onFailure] when it fails and
     * [onPayload] once it is done.
     */
    internal fun showConfirm(
        requestToObserve: LiveData<ViewState<Unit>>,
        onSuccess: () -> Unit,
        onFailure: (ErrorData) -> Unit,
        onPayload: (Unit) -> Unit,
    ) = requestToObserve.observeOperation(onSuccess, onFailure, onPayload)

    /** Shows an alert that [builder] sets up. */
    internal fun setDialogBuilder(builder: (AlertConfig) -> Unit) = showAlert { builder(this) }

    private fun openAppSettings() {
        startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }, 43)
    }

    // Remembers the first item that was bound
    private fun <T : BindingItem<*>> cacheSelection(item: T): T {
        // The first item wins. Later calls only pass their item through.
        if (pendingSelection == null) pendingSelection = item
        return item
    }

    private fun setupList() {
        // The adapter's header rows (the day headers) stay pinned at the top of their day.
        binding.itemsList.layoutManager =
            StickyHeadersLinearLayoutManager<LayoutIdMatcher>(requireContext())
        binding.itemsList.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.detailsMotion.setOnClickListener { showWarning(navArgs.userId) }
        binding.footerDivider.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        // The back button pops the back stack, while the system back press navigates up.
        findNavController().popBackStack()
    }

    /** Opens the warnings sheet of the member [userId]. */
    internal fun showWarning(userId: Long) {
        navigateSafely(
            findNavController(),
            UserDetailsFragmentDirections.actionWarningDetails(userId)
        )
    }

    private fun showAlertDialog() {
        showAlert {
            setTitle(getString(ResourceIdsGroupV.routeAlertTitle))
            setMessage(getString(ResourceIdsGroupV.routeAlertMessage))
            // Not cancelable, so the user must choose settings or cancel.
            isCancelable = false
            action(getString(ResourceIdsGroupV.routeAlertConfirm)) {
                dismiss()
                navigateToSettings()
            }
            secondAction(getString(ResourceIdsGroupV.routeAlertCancel)) { dismiss() }
        }
    }
}
