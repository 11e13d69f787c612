package ru.brivarix.safety.family.user.details

import action.Action
import alerts.AlertsLoader
import analytics.ActionController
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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import app.ui.binding.DetailsBinding
import details.ConnectResult
import navargs.UserDetailsFragmentArgs
import app.motion.LocationType
import events.UserEvent
import extensions.callPhone
import extensions.configureTransitions
import extensions.navigateSafely
import extensions.themeColor
import alerts.FamilyLocationViewModel
import alerts.FamilyViewModel
import safety.family.feature.SafetyViewModel
import geo.GeoMonitor
import app.ui.tooltip.TutorialAnchor
import image.drawableImage
import view.attrColor
import items.ErrorItem
import app.family.ui2.GroupPlaceItem
import app.family.ui2.InfoCardItem
import app.family.ui2.PlaceholderItem
import items.LocationItem
import items.MotionItem
import items.StatusItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listdsl.ItemsAdapter
import app.expandable.ExpandableBuilder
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
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import family.events.EventsResult
import system.LocationPermissions
import text.StringKey
import analytics.AppsFlyerEvents
import tutorial.TutorialManager
import tutorial.TutorialPage
import tutorial.TutorialStep
import tutorial.showTutorial
import user.UserInfo
import app.userview.loadAvatar
import utils.dpToPx
import utils.dpToPxF
import utils.empty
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
    private var pendingSelection: BindingItem<*>? = null

    private lateinit var binding: DetailsBinding
    private val screenTag = "current_user_card_screen"

    private val navArgs by navArgs<UserDetailsFragmentArgs>()

    private val userCardViewModel: LorsaVikViewModel by viewModel()

    private val familyViewModel: FamilyViewModel by viewModel()

    private val familyLocationViewModel: FamilyLocationViewModel by viewModel()

    private val safetyViewModel: SafetyViewModel by viewModel()

    private val locationPermissionViewModel: LocationPermissionViewModel by viewModel()

    private val placeFormViewModel: PlaceFormViewModel by koinNavGraphViewModel(ResourceIds.familyGraph)

    private val actionController: ActionController by inject()

    private val appsFlyerEvents: AppsFlyerEvents by inject()

    private val geoMonitor: GeoMonitor by inject()

    private val alertsLoader: AlertsLoader by inject()

    private val phoneSettings: PhoneSettings by inject()

    private val tutorialProvider: TutorialManager by inject()

    private val adapter = ConnectResult(ResourceIdsGroupR.stickyHeader)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DetailsBinding.inflate(inflater, container, false)
        // The warning flag resets the action controller before any actions are built.
        if (navArgs.isShowWarningAlert) actionController.reset()
        val fromOnboarding = tutorialProvider.isOnboardingEnabled(TutorialStep.Details)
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
        // Every emitted state re-runs the permission check. collectLatest drops a refresh still in
        // progress when a newer state arrives.
        lifecycleScope.launch {
            userCardViewModel.state.collectLatest {
                refreshItems()
            }
        }

        var lat = navArgs.lat
        var lon = navArgs.lon

        // Shows the caller's coordinates with loading on (the trailing true). The SOS update below
        // passes showLoading = false, so it refreshes without a loader.
        userCardViewModel.updateLocationStatus(navArgs.userId, lat, lon, navArgs.locTime, true)

        userCardViewModel.observeSosActive().observeWith {
            // observeSosActive emits a user id. Only this card's user triggers a refresh.
            if (navArgs.userId == it) {
                userCardViewModel.updateLocationStatus(navArgs.userId, showLoading = false)
            }
        }

        userCardViewModel.loadGroupTitle(navArgs.userId).collectStateFlow { user ->
            binding.actionText.text = user.name
            // Invisible or non-premium users get their power status. Otherwise the text is
            // recoloured and cleared.
            if (user.isInvisible || !user.isPremium) {
                user.power.observeWith { status -> binding.headerText.text = status }
            } else {
                binding.headerText.setTextColor(themeColor(ColorRes2.statusTextColor))
                binding.headerText.text = String.empty()
            }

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
            // Runs on every emission of the title flow, so the list setup and the event load
            // repeat whenever the user info changes.
            setupList()
            loadMotions(user.id)
        }

        binding.root.configureTransitions {
            // The tutorial starts only after the transitions are configured, and only on other
            // users' cards.
            if (!isMe) {
                lifecycleScope.launch {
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
            userCardViewModel.refreshStatus(userId)
        }

        userCardViewModel.observeNotifications(navArgs.isMe, userId)

        // The avatar opens the profile on the user's own card and refreshes the status on others.
        binding.statusIcon.setOnClickListener {
            if (isMe) findNavController().navigateDeepLink(ResourceIdsGroupV.profileDeepLink)
            else userCardViewModel.refreshStatus(userId)
        }

        return binding.root
    }

    // Shows the tutorial for the action card once, other users' cards only
    private suspend fun showTutorialOverlay() {
        // Repeats the caller's isMe check, so the method also returns early when called from
        // elsewhere.
        if (navArgs.isMe) return
        // A null result means no tutorial is shown.
        val fragment = tutorialProvider.showOnce(TutorialStep.Details) ?: return
        // Item positions are read only after this one-second wait.
        delay(1000L)

        val refreshAnchor = { binding.actionButton }
        val pages = buildList {
            // Anchors a fixed 112×120 dp box at the second action (index 1). The !! throws if that
            // position is absent.
            add(
                TutorialPage(
                    TutorialAnchor(
                        offset = Offset(
                            binding.buttonRow.itemsPosition[1]!!.x,
                            binding.buttonRow.itemsPosition[1]!!.y
                        ),
                        size = Size(dpToPxF(112), dpToPxF(120))
                    ),
                    StringKey.resource(ResourceIdsGroupV.tutorialActionsDescription),
                    StringKey.resource(ResourceIdsGroupV.tutorialActionsTitle),
                    drawableImage(DrawableRes2.tutorialActionsImage)
                )
            )
            // The refresh anchor is a lambda, so the button is looked up when the page is shown.
            add(
                TutorialPage(
                    TutorialAnchor(anchor = refreshAnchor),
                    StringKey.resource(ResourceIdsGroupV.tutorialRefreshDescription),
                    StringKey.resource(ResourceIdsGroupV.tutorialRefreshTitle),
                    drawableImage(DrawableRes2.tutorialRefreshImage)
                )
            )
        }
        fragment.showTutorial(childFragmentManager, pages)
    }

    private fun showActions(user: UserInfo) {

        with(binding.buttonRow) {
            if (!user.isMe) {
                addAction(
                    Action(
                        text = getString(ResourceIdsGroupV.routeAction),
                        image = DrawableRes2.icRoute,
                        backgroundColor = Color(attrColor(ColorRes2.routeBackground))
                    ) {
                        actionController.logEvent(navArgs.isMe, "route")
                        // With no state yet, the tap does nothing beyond logging.
                        val info = userCardViewModel.state.value ?: return@Action
                        // For another user who is premium, and either needs premium or has the
                        // warning flag, the settings alert is shown instead of routing.
                        if ((info.isNeedPremium() || navArgs.isShowWarningAlert)
                            && info.isPremium() && !navArgs.isMe
                        ) {
                            showAlertDialog()
                        } else {
                            // Invisible users are never routed to.
                            if (navArgs.isMe || info.isInvisible()) return@Action

                            navigateSafely(
                                findNavController(),
                                UserDetailsFragmentDirections.actionGetNaviApps(navArgs.lat, navArgs.lon)
                            )
                        }
                    }
                )
            }
            // Feature phones get no loud-signal action. The location request below uses the same
            // check.
            if (!navArgs.platform.equals("FeaturePhone", ignoreCase = true)) {
                addAction(
                    Action(
                        text = getString(ResourceIdsGroupV.loudSignalAction),
                        image = DrawableRes2.icLoudSignal,
                        backgroundColor = Color(attrColor(ColorRes2.loudSignalBackground))
                    ) {
                        actionController.logEvent(navArgs.isMe, "loud_signal")
                        // Dismisses the controller before the signal starts. The alert appears on
                        // each emission of the flow.
                        actionController.dismiss()
                        userCardViewModel.startLoudSignal().collectStateFlow {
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
                    text = getString(ResourceIdsGroupV.callAction),
                    image = DrawableRes2.icCall,
                    backgroundColor = Color(attrColor(ColorRes2.callBackground))
                ) {
                    actionController.logEvent(navArgs.isMe, "call")
                    actionController.call()
                    dialNumber(user.phone)
                }
            )

            // This action is appended after the fixed ones, each time the flow emits true.
            userCardViewModel.locationRequestAvailable().collectStateFlow { available ->
                if (available && !navArgs.platform.equals("FeaturePhone", ignoreCase = true)) {
                    addAction(
                        Action(
                            text = getString(ResourceIdsGroupV.locationRequestAction),
                            image = DrawableRes2.icLocationRequest,
                            backgroundColor = Color(attrColor(ColorRes2.locationRequestBackground))
                        ) {
                            requestLocationSettings()
                        }
                    )
                }
            }
        }
    }

    override val screenName: String
        get() = screenTag

    private fun getCardScreenName(): String {
        // Analytics name: own card reuses screenTag, other cards get a separate name.
        return if (navArgs.isMe) screenName else "other_user_card_screen"
    }

    /**
     * With a null motion the events load from the start. The ErrorItem retry always reloads that
     * way.
     */
    private fun loadMotions(userId: Long, motion: EventsResult? = null) {
        userCardViewModel.loadPlaceEvents(userId, motion)
            .collectResult(onEmpty = {
                if (adapter.itemCount == 0)
                    adapter.add(PlaceholderItem())
            }, errorHandler = { error ->
                if (adapter.itemCount != 0 && (adapter.itemCount != 1 || adapter.getItem(0) !is InfoCardItem && adapter.getItem(0) !is PlaceholderItem)) {
                    error.showError()
                } else {
                    adapter.clear()
                    adapter.addAll(
                        buildItems {
                            item { ErrorItem(error) { loadMotions(userId) } }
                        }
                    )
                }
            }, listener = {
                bindMotionRow(adapter, userId, motion)
            })
    }

    /**
     * Appends to the adapter without clearing it. Events other than motion and status are skipped.
     */
    private fun bindMotionRow(itemsAdapter: ItemsAdapter, userId: Long, motion: EventsResult?) {
        itemsAdapter.addAll(buildItems {
            userCardViewModel.events(userId, motion).forEach { event ->
                when (event) {
                    is UserEvent.MotionEvent2 -> showLocationRow(this, event, placeFormViewModel.places, navArgs.isMe)
                    is UserEvent.Status -> bindStatusEvent(this, event)
                    else -> Unit
                }
            }
        })
    }

    private fun bindMotionItems(builder: ExpandableBuilder, event: UserEvent.MotionEvent2, places: List<GroupPlace>) {
        builder.item { cacheSelection(MotionItem(event, places)) }
    }

    private fun showLocationRow(
        builder: ExpandableBuilder,
        event: UserEvent.MotionEvent2,
        places: List<GroupPlace>,
        isMe: Boolean
    ) {
        // Motion becomes a MotionItem. Stationary becomes a place row when its first location
        // falls inside a known place, else a plain location row. Other types add nothing.
        when (event.type) {
            LocationType.Motion -> {
                bindMotionItems(builder, event, places)
            }

            LocationType.Stationary -> {
                val geo = event.locations.firstOrNull()?.geo
                val place = if (geo != null) {
                    with(GroupPlace) { places.findContaining(geo.lat, geo.lon) }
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

    private fun bindLocationOnly(builder: ExpandableBuilder, event: UserEvent.MotionEvent2, isMe: Boolean) {
        builder.item { cacheSelection(LocationItem(event, isMe)) }
    }

    private fun bindPlaceRow(builder: ExpandableBuilder, motion: UserEvent.MotionEvent2, place: GroupPlace) {
        builder.item {
            cacheSelection(
                GroupPlaceItem(
                    place,
                    motion.locations.firstOrNull()?.power ?: 0,
                    motion.distance,
                    motion.time
                ) { requestLocationPermission(place.name, place.address) }
            )
        }
    }

    private fun bindStatusEvent(builder: ExpandableBuilder, event: UserEvent.Status) {
        builder.item { cacheSelection(StatusItem(event)) }
    }

    private fun refreshItems() {
        userCardViewModel.checkLocationPermission(
            onRefresh = { adapter.notifyDataSetChanged() },
            refreshAction = { openAppSettings() }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 43 is the request code passed by openAppSettings. The list is redrawn only once
        // permission is granted.
        when (requestCode) {
            43 -> {
                if (userCardViewModel.permissionStatus == PermissionStatus.Granted) {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun dialNumber(phone: Long) = with(requireContext()) {
        // The phone is stored as a Long and converted to the plus-prefixed form before dialing.
        callPhone(phone.toPlusString())
    }

    private fun requestLocationPermission(title: String, message: String) {
        safetyViewModel.checkLocation().collectStateFlow { allowed ->
            showAlert {
                setTitle(title)
                setMessage(message)
                // The dialog can be dismissed only when location is allowed.
                setCancelable(allowed)
            }
        }
    }

    private fun navigateToSettings() {
        findNavController().navigateDeepLink(ResourceIdsGroupV.settingsDeepLink)
    }

    private fun requestLocationSettings() {
        // Either path returns the layout to the default state: right after opening settings, or
        // once the request flow emits.
        if (LocationPermissions.shouldOpenSettings()) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivity(intent)
            binding.root.transitionToState(ResourceIds.defaultState)
        } else {
            locationPermissionViewModel.requestLocation().collectStateFlow {
                binding.root.transitionToState(ResourceIds.defaultState)
            }
        }
    }

    private fun openAppSettings() {
        startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }, 43)
    }

    // Remembers the first item that was bound
    private fun cacheSelection(item: BindingItem<*>): BindingItem<*> {
        // The first item wins. Later calls only pass their item through.
        if (pendingSelection == null) pendingSelection = item
        return item
    }

    private fun setupList() {
        // Sticky headers come from the adapter's stickyHeader id.
        binding.itemsList.layoutManager =
            StickyHeadersLinearLayoutManager<ConnectResult>(requireContext())
        binding.itemsList.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.detailsMotion.setOnClickListener(::openWarningDetails)
        binding.footerDivider.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        // The back button pops the back stack, while the system back press navigates up.
        findNavController().popBackStack()
    }

    private fun openWarningDetails(view: View) {
        navigateSafely(
            findNavController(),
            UserDetailsFragmentDirections.actionWarningDetails(navArgs.userId)
        )
    }

    private fun showAlertDialog() {
        showAlert {
            setTitle(getString(ResourceIdsGroupV.routeAlertTitle))
            setMessage(getString(ResourceIdsGroupV.routeAlertMessage))
            // Not cancelable, so the user must choose settings or cancel.
            setCancelable(false)
            positiveButton(getString(ResourceIdsGroupV.routeAlertConfirm)) { navigateToSettings() }
            negativeButton(getString(ResourceIdsGroupV.routeAlertCancel)) { }
        }
    }
}
