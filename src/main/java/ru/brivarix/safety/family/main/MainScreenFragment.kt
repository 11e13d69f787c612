/*
 * Shows the family map screen: member markers and cards, place circles, a bottom navigation bar,
 * and a nested navigation host where the other sections open. onCreateView checks the device and
 * app access first, then starts loading members and places, asks for the map asynchronously, and
 * wires startup, deep links and back handling. Until onMapReady stores the MapController, member
 * data only fills the card list; markers, circles and camera moves wait for the controller. The
 * `places` list is the shared member state: live updates replace it and selection, the tutorial
 * and section navigation read it. Startup dialogs, the tutorial and some navigations wait in one
 * TaskQueue, and each queued task moves the queue on by calling runNext, directly or through the
 * dismiss hook that showAlert adds.
 */
package ru.brivarix.safety.family.main

import access.AccessState
import alert.showMapAlert
import alerts.AlertViewModel
import app.family2.MainScreenUserInfo
import app.notification.Notification2
import app.place.info.PlaceInfoHolder
import app.preferences.UserPreferences
import app.usage.UsageAccessHelper
import events.EventBus
import events.PushData
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.get
import recycler.groupieBuilder
import tracking.SosAnalytics
import app.family.di.FamilyViewModel as MapTypeViewModel
import adapters.PlacesAdapter
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.core.os.bundleOf
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import app.phone.TaskQueue
import config.AppConfig
import connection.ConnectAction
import connection.FamilyConnectionViewModel
import app.ui.binding.MainScreenBinding
import app.ui.binding.CardDetailBinding
import deeplink2.DeepLinkHandler
import deeplink2.DeepLink2
import device.hasNoGoogleServices
import display.ErrorDisplay
import extensions.colorCompat
import extensions.formatTime
import extensions.isLocationEnabled
import extensions.isSmallScreen
import extensions.navigateSafe
import extensions.navigateSafely
import extensions.transitionListener
import family.FamilyViewModel
import family.StartupViewModel
import googlemap.mapType
import googlemap.withGoogleMap
import googlemap.zoom
import app.ui.tooltip.TutorialAnchor
import host.LocationBannerHost
import app.userview.loadAvatar
import image.ImageSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.withLocationPermission
import mapkit.CameraListener
import mapkit.animateToBounds
import mapkit.drawCircle
import mapkit.initialZoom
import mapkit.moveCamera
import mapkit.positionAllLocations
import mapkit.setCameraListener
import mapkit.setOnMapLongClickListener
import mapkit.zoomIn
import mapkit.zoomLevel
import mapkit.zoomOut
import app.map.GeoPoint
import app.map.MapCircle
import mapkit.MapController
import app.map.FloatPoint
import app.mapui.BatteryLevel
import mapui.minFocusZoom
import map.marker.MarkerManager
import map.marker.Region
import markers.PlaceCircles
import markers.isDeviceRooted
import app.family2.FamilyErrorType
import members.FamilyMember
import notifications.NotificationsRepository
import onboarding.OnboardingPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.UsageStatsPermission
import app.places.PlaceType
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.core.fragment.alert.AlertConfig
import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo
import ru.brivarix.safety.family.location.AlarmReceiver
import ru.brivarix.safety.family.main.vm.data.CannotAddPlaceException
import ru.brivarix.safety.family.settings.screentime.AppUsageInfoSharingWorker
import ru.brivarix.safety.family.splash.SplashFragment
import ru.brivarix.safety.tutorial.ui.TutorialOverlayFragment
import analytics.screentime.ScreenTimeAnalytics
import selection.SelectedUserHelper
import selection.SelectedUserStore
import session.UserSession
import sessions.SessionTracker
import settings.MapSettings
import state.OnboardingState
import text.TextResource
import timber.log.Timber
import tracking.FamilyTracker
import tutorial.TutorialManager
import tutorial.TutorialScreen
import tutorial.TutorialStep
import tutorial.toCircleHighlight
import tutorial.toRectHighlight
import units.dpToPx
import unnamed.PermissionChecker
import unnamed.getMapAsync
import screentime.ui.AppUsageViewModel
import usagerequests.UsageRequestsViewModel
import alerts.EmptyViewModel
import alerts.FamilyLocationViewModel
import viewmodels.DigestAvailabilityViewModel
import viewmodels.GeoDeviceSettingsViewModel
import viewmodels.MainViewModel
import viewmodels.MapViewModel
import viewmodels.SettingsViewModel
import views.hide
import appusage.MemberCard
import java.util.Calendar
import kotlin.math.max

/**
 * Acts as the tutorial overlay's listener through onOverlayClosed and as the nested host's resume
 * listener through onParentResumed.
 */
class MainScreenFragment :
    BaseFragment(),
    OverlayListener,
    ResumeListener {
    /**
     * Created in onCreateView; while it is still null, a marker tap skips the selection step and
     * only opens the card.
     */
    private var selectionHelper: SelectedUserHelper? = null
    /**
     * Load guards for updatePlaces: each is set before its request so a second call does not
     * subscribe twice, and is reset on error so a later call (onResume, onMapReady) tries again.
     */
    private var isUsersLoaded = false
    private var isPlacesLoaded = false
    private var isPremiumLoaded = false

    // App usage request (its notification) that waits for the usage stats permission result
    internal var pendingAppUsageMember: Notification2? = null
    /**
     * A pending usage request that has no notification attached; applyPendingAppUsageDecision
     * answers it and clears the flag.
     */
    internal var pendingAppUsageRequest = false

    /**
     * Inflated at the start of onCreateView; any access before that throws.
     */
    internal lateinit var binding: MainScreenBinding

    /**
     * Null until onMapReady runs; the methods that need the map return early or use safe calls
     * while it is null.
     */
    internal var mapController: MapController? = null
    /**
     * The circle drawn for the focused member; a new focus, the end of the tutorial overlay and
     * removeCurrentCircle remove it and set it to null.
     */
    internal var currentPolyline: MapCircle? = null
    /**
     * Read by updateMapTypeForZoom to redraw the circle at this member's location when the map
     * type changes.
     */
    internal var selectedPlace: FamilyMember? = null

    // True while the map type was switched to hybrid because of a close zoom
    private var isHybridByZoom = false
    /**
     * While true, zooming in never changes the map type.
     */
    internal var isMapTypeLocked = false

    private val placesAdapter = PlacesAdapter()
    private val mapMarkers = MarkerManager()
    private val placeCircles = PlaceCircles()
    /**
     * Starts at 150.0 and is replaced by the focused member's accuracy, or by 150.0 again when
     * that accuracy is null.
     */
    internal var circleRadius = 150.0
    /**
     * The value passed to setMapType when a zoom-driven switch is undone.
     */
    private var defaultMapZoom = 1
    /**
     * Shared queue of dialogs and navigation steps; the tasks enqueued in this class end by
     * calling runNext, directly or through showAlert's dismiss hook, so the next task can start.
     */
    private val taskQueue = TaskQueue()

    /**
     * The Play Core AppUpdateManager. It is lazy because requireContext only works once the
     * fragment is attached.
     */
    private val locationClient: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(requireContext())
    }
    /**
     * Lazy, so the instance registered in startFlexibleUpdate is the same one the listener later
     * unregisters.
     */
    private val installStateListener: InstallStateUpdatedListener by lazy { createInstallStateListener() }

    private val digestAvailabilityViewModel: DigestAvailabilityViewModel by viewModel()
    private val appUsageAccess: AccessState by inject()
    private val mapSettings: MapSettings by inject()
    internal val gson: Gson by inject()
    private val mapViewModel: MapViewModel by viewModel()
    internal val settingsViewModel: SettingsViewModel by viewModel()
    private val usageRequestsViewModel: UsageRequestsViewModel by viewModel()
    internal val appUsageViewModel: AppUsageViewModel by viewModel()
    /**
     * Scoped to the mainNavGraph back stack entry, so fragments in that graph share this instance.
     */
    private val userSession: UserSession by koinNavGraphViewModel(R.id.mainNavGraph)
    private val startupViewModel: StartupViewModel by viewModel()
    private val geoDeviceSettings: GeoDeviceSettingsViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()
    internal val familyLocationViewModel: FamilyLocationViewModel by viewModel()
    private val familyConnectionViewModel: FamilyConnectionViewModel by viewModel()
    private val deepLinkHandler: DeepLinkHandler by inject()
    internal val familyViewModel: FamilyViewModel by viewModel()
    private val onboardingPreferences: OnboardingPreferences by inject()
    private val notificationsRepository: NotificationsRepository by inject()
    private val familyTracker: FamilyTracker by inject()
    internal val screenTimeAnalytics: ScreenTimeAnalytics by inject()
    private val usageStatsPermission: UsageStatsPermission by inject()
    private val sessionTracker: SessionTracker by inject()
    private val selectedUserStore: SelectedUserStore by inject()
    private val appConfig: AppConfig by inject()
    private val appUsageState: OnboardingState by inject()
    private val alertViewModel: AlertViewModel by viewModel()
    private val eventBus: EventBus by inject()
    internal val sosAnalytics: SosAnalytics by inject()
    internal val usageAccessHelper: UsageAccessHelper by inject()
    internal val userPreferences: UserPreferences by inject()
    /**
     * Also scoped to mainNavGraph; its load counts drive the map type handler set up in
     * onMapReady.
     */
    private val mapTypeViewModel: MapTypeViewModel by koinNavGraphViewModel(R.id.mainNavGraph)

    /** Place names of the members whose cards were bound, by member id. */
    internal val userInfoAdapter by lazy { PlaceInfoHolder(requireContext(), get()) }

    /** The in-app notification banner over the map. */
    internal val notificationBanner: CardDetailBinding
        get() = CardDetailBinding.bind(binding.fragmentDivider)
    /**
     * Used only by onPause, which drops every pending callback and message.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Current members as merged by mergeMembers; starts empty, so lookups by id find nothing until
     * the first live update arrives.
     */
    internal var places: List<FamilyMember> = emptyList()

    override val screenName: String = "main_screen"

    /**
     * The bottom navigation item last acted on; selecting it again does not navigate.
     */
    private var selectedMenuItemId = R.id.menuMap
    /**
     * Shared with the activity; its visibility events show or hide the bottom navigation.
     */
    private val bottomNavigationViewModel: EmptyViewModel by activityViewModel()
    private val permissionChecker: PermissionChecker by inject()
    private val tutorialState: TutorialManager by inject()

    /**
     * Runs in lifecycleScope, so it is cancelled with the fragment. After one second it checks the
     * state at that moment: the nested host must show homeFragment, access must be granted, the
     * tutorial must still be due, and showOnce must return an overlay. If any check fails, nothing
     * is shown.
     */
    private fun showMainTutorial(focusOnMe: Boolean): Job =
        lifecycleScope.launch {
            delay(1000L)
            val canShow =
                dialogNavController()?.currentDestination?.id == R.id.homeFragment && appUsageAccess.hasAccess()
            if (!tutorialState.shouldShow(TutorialScreen.MainScreen)) return@launch
            if (!canShow) return@launch
            val overlay = tutorialState.showOnce(TutorialScreen.MainScreen) ?: return@launch
            // With focusOnMe, the user's own member is selected and centred without animation
            // before its marker point is read. That way the highlight in the marker step matches
            // where the marker is drawn.
            val member = if (focusOnMe) places.firstOrNull { it.isMe } else null
            val location = member?.location
            if (member != null && location != null) {
                mapMarkers.selectMarker(member.id)
                mapController?.moveCamera(location, animate = false)
            }
            val point = if (member != null) mapMarkers.getMarkerOptions(member.id) else null
            // The overlay waits behind the tasks already queued; onOverlayClosed calls runNext
            // when it is dismissed.
            taskQueue.enqueue {
                overlay.addSteps(buildTutorialSteps(point, location, member?.id))
                overlay.setOnDismissCallback(::onOverlayClosed)
                overlay.show(childFragmentManager, null)
            }
        }

    /**
     * Fits all locations with extra room at the top. Example: at 3 px per dp on a 1080 px wide
     * screen, the top padding is 360 + 1080 / 3 = 720 px. Then the old circle is cleared, the
     * place name is bound to the card, and the marker is selected once the member's last location
     * has loaded.
     */
    private fun focusOnMember(member: FamilyMember) {
        mapController?.positionAllLocations(
            topPadding = dpToPx(120) + requireContext().resources.displayMetrics.widthPixels / 3,
        )
        circleRadius = member.accuracy ?: 150.0
        currentPolyline?.remove()
        currentPolyline = null
        // The member's own location is preferred; without one, the marker's stored location is
        // used, and if neither exists no place name is requested.
        val location = member.location ?: mapMarkers.getLocation(member.id)
        if (location != null) {
            familyLocationViewModel.getPlaceName(location).observeResult(onResult = UserInfoBinder(member, this, location))
        }
        familyLocationViewModel.getUserLastLocation(member.id).observeResult { flags ->
            mapMarkers.selectMarker(member.id)
            MainScreenFlagsUpdater(this, member.id)(flags)
        }
    }

    /**
     * Runs only once, since the flag is persisted in mapSettings. The first trigger is minute 30
     * of the current hour, with seconds and milliseconds taken from now; at 14:10 that is 14:30,
     * but at 14:45 it is 14:30, already past, which AlarmManager fires right away. The alarm then
     * repeats every 1,800,000 ms, that is every 30 minutes.
     */
    private fun setAlarmForAppUsageInfoSharingWorker() {
        if (!mapSettings.isAlarmSet) {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.MINUTE, 30)
            val intent = Intent(requireContext(), AlarmReceiver::class.java)
            // A fixed request code together with the same intent resolves to the same
            // PendingIntent each time.
            val broadcast =
                PendingIntent.getBroadcast(requireContext(), 234324243, intent, PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, 1800000L, broadcast)
            mapSettings.isAlarmSet = true
        }
    }

    /**
     * Starts a flexible update only when the config allows it. The install listener is registered
     * first so that the DOWNLOADED state can turn the in-app banner into a restart button.
     */
    internal fun startFlexibleUpdate(
        info: AppUpdateInfo,
        manager: AppUpdateManager,
    ) {
        appConfig.isFlexibleUpdateAllowed().observeResult { allowed ->
            if (allowed) {
                manager.registerListener(installStateListener)
                manager.startUpdateFlowForResult(
                    info,
                    requireActivity(),
                    AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                    28,
                )
            }
        }
    }

    /**
     * A member that arrives with colorIndex -1 keeps the index it had before under the same id.
     * Example: places holds id 7 with index 2 and the update brings id 7 with -1, so it becomes 2;
     * if the earlier entry was also -1 or is missing, it stays -1. The incoming list sets the
     * order and membership, so members absent from it are dropped.
     */
    private fun mergeMembers(members: List<FamilyMember>) {
        val merged = members.toMutableList()
        merged.forEachIndexed { index, member ->
            if (member.colorIndex == -1) {
                val knownIndex = places.firstOrNull { it.id == member.id }?.colorIndex
                if (knownIndex != null && knownIndex != -1) {
                    merged[index] = member.copy(colorIndex = knownIndex)
                }
            }
        }
        places = merged
    }

    /**
     * An available update is passed to UpdateInfoHandler once the config is loaded. An update
     * started by the developer that is still in progress resumes in the immediate flow. Any other
     * availability does nothing.
     */
    private fun onUpdateInfo(
        info: AppUpdateInfo,
        manager: AppUpdateManager,
    ) {
        when (info.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE ->
                appConfig.updateInfo().observeResult(onResult = UpdateInfoHandler(manager, info, this))
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                manager.startUpdateFlowForResult(
                    info,
                    requireActivity(),
                    AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                    28,
                )
        }
    }

    /**
     * Set here and in onResume, and cleared in onPause. Every marker event, whatever its type,
     * ends with an attempt to show the tutorial focused on the user's own member.
     */
    private fun observeMarkerFocus() {
        mapMarkers.setListener { event ->
            if (mapController == null) return@setListener
            if (event is Region.CoordinatesRegion) {
                // The zoom never drops below minFocusZoom: with a current zoom of 12 and a minimum
                // of 15 the camera goes to 15, while at 17 it stays at 17.
                val zoom = max(mapController?.zoomLevel()!!, minFocusZoom())
                mapSettings.cameraPosition = event.coordinates
                mapController?.moveCamera(event.coordinates, zoom)
            } else if (event is Region.BoundsRegion) {
                // The bounds are fitted into the map area between the footer button and the card
                // list, less 32 dp. Example: list top 1800 px, footer bottom 300 px and 96 px for
                // 32 dp give 1404 px. The width is the x position of tvButtonBack.
                val height = binding.navItems.top - binding.staticFooterButton.bottom - dpToPx(32)
                val width = binding.tvButtonBack.left
                mapSettings.cameraPosition = event.bounds.center
                // A failure to fit the bounds is logged and the camera stays where it is.
                try {
                    mapController!!.animateToBounds(event.bounds.points, width, height, dpToPx(24))
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            showMainTutorial(true)
        }
    }

    /**
     * Fills dialogContainer with a new NavHostFragment for dialog_graph, replacing whatever was
     * there.
     */
    private fun initDialogNavigation() {
        val fragment = NavHostFragment.create(R.navigation.dialog_graph)
        childFragmentManager.commit {
            replace(R.id.dialogContainer, fragment)
        }
    }

    /**
     * Notifications, premium state and usage status are set up only after startup succeeds; on
     * error a toast is shown and none of them start.
     */
    private fun observeStartup() {
        startupViewModel.start().observeResult(onError = { it.showError(ErrorDisplay.Toast) }) {
            showNotificationsIfNeeded()
            observePremium()
            alertViewModel.loadUsageStatus().observeResult(onResult = AppUsageVisibilityHandler(this))
        }
    }

    private fun initButtons() {
        binding.tvButtonClose.setOnClickListener {
            dialogNavController()?.navigateSafe(MainGraphDirections.actionNotifications())
        }
        binding.staticFooterButton.setOnClickListener { openPremium() }
        // Each visibility event is applied only once; an event that was already handled returns
        // null and leaves the bar as it is.
        subscribe(bottomNavigationViewModel.visibility()) { event ->
            val visible = event.contentIfNotHandled
            if (visible != null) {
                binding.bottomNavigation.isVisible = visible
            }
        }
    }

    // Stacks the map buttons more tightly on small screens
    private fun adjustButtonsForSmallScreen() {
        if (requireContext().isSmallScreen()) {
            val container = binding.mainContainer
            val set = ConstraintSet()
            // Starts from a copy of the current constraints, then chains close, help, back and
            // settings, each pair linked in both directions, and writes the result back with
            // applyTo.
            set.clone(container)
            set.connect(
                binding.tvButtonClose.id, ConstraintSet.BOTTOM,
                binding.tvHelpButton.id, ConstraintSet.TOP, dpToPx(32),
            )
            set.connect(
                binding.tvHelpButton.id, ConstraintSet.TOP,
                binding.tvButtonClose.id, ConstraintSet.BOTTOM, dpToPx(8),
            )
            set.connect(
                binding.tvHelpButton.id, ConstraintSet.BOTTOM,
                binding.tvButtonBack.id, ConstraintSet.TOP, dpToPx(4),
            )
            set.connect(
                binding.tvButtonBack.id, ConstraintSet.TOP,
                binding.tvHelpButton.id, ConstraintSet.BOTTOM, dpToPx(8),
            )
            set.connect(
                binding.tvButtonBack.id, ConstraintSet.BOTTOM,
                binding.tvSettingsButton.id, ConstraintSet.TOP, dpToPx(8),
            )
            set.connect(
                binding.tvSettingsButton.id, ConstraintSet.TOP,
                binding.tvButtonBack.id, ConstraintSet.BOTTOM, dpToPx(8),
            )
            set.applyTo(container)
        }
    }

    /**
     * The card list is always rebuilt, including hidden members. Markers wait for the map, and
     * hidden members never get one.
     */
    internal fun showMembers(members: List<FamilyMember>) {
        placesAdapter.clear()
        placesAdapter.addItems(buildMemberItems(members))
        if (mapController == null) return
        showMarkers(members.filter { !it.isHidden })
    }

    private fun showMessageDialog(
        title: String,
        message: String,
        isCancelable: Boolean,
    ) {
        showAlert {
            this.title = title
            this.message = message
            this.isCancelable = isCancelable
        }
    }

    /**
     * Called from onCreateView, onMapReady, onResume, after a family connect and after a denied
     * usage request. Each call first redraws from the current places, and only the first
     * successful load of each kind subscribes to live data. The splash dismissal is requested on
     * every call.
     */
    internal fun updatePlaces() {
        showMembers(places)
        if (!isUsersLoaded) {
            isUsersLoaded = true
            // Each emission of the live member stream is merged into places and redrawn right
            // away.
            familyLocationViewModel.refreshLocations().observeResult(
                onError = {
                    isUsersLoaded = false
                    it.showError(ErrorDisplay.Toast)
                },
            ) { live ->
                subscribe(live) { members ->
                    mergeMembers(members.map { FamilyMember(it) })
                    showMembers(places)
                }
                // The own device's battery and location, as the device reports them.
                familyLocationViewModel.getCombinedLocations().observeResult { own ->
                    subscribe(own, DeviceUpdateHandler(this))
                }
                isUsersLoaded = true
            }
        }
        if (!isPlacesLoaded) {
            isPlacesLoaded = true
            mainViewModel.places().observeResult(
                onError = {
                    isPlacesLoaded = false
                    it.showError(ErrorDisplay.Toast)
                },
            ) { live ->
                subscribe(live) { placesList ->
                    mapController?.let { placeCircles.show(requireContext(), it, placesList) }
                }
                isPlacesLoaded = true
                // Once places have loaded, the tutorial is offered unless it was skipped or is no
                // longer due.
                if (!onboardingPreferences.isTutorialSkipped() &&
                    tutorialState.shouldShow(TutorialScreen.MainScreen)
                ) {
                    showMainTutorial(false)
                }
            }
        }
        SplashFragment.controller.requestDismiss()
    }

    /**
     * Markers whose ids are no longer in the list are removed first, then each member's marker is
     * added or updated. Nothing happens while the fragment is detached or the map is missing.
     */
    private fun showMarkers(members: List<FamilyMember>) {
        if (context == null) return
        if (mapController == null) return
        mapMarkers.removeStaleMarkers(members.map { it.id })
        for (member in members) {
            mapMarkers.upsertMarker(requireContext(), mapController!!, member.info)
        }
    }

    private fun observePremium() {
        subscribe(mainViewModel.isPremium()) { isPremium ->
            binding.staticFooterButton.isInvisible = isPremium
        }
    }

    private fun addPlace(
        latitude: Double,
        longitude: Double,
    ) {
        // CannotAddPlaceException chooses the response: too many places shows an alert that opens
        // premium, no family loads the family and then starts entering one, and other reasons do
        // nothing. Other errors are shown as they are. On success the add-place screen opens with
        // the long-pressed coordinates, the OTHER type and no name.
        familyLocationViewModel.canAddPlace().observeResult(
            onError = { error ->
                val cause = error.throwable
                if (cause is CannotAddPlaceException) {
                    when (cause.reason) {
                        FamilyErrorType.TooManyPlaces -> showAlert { onPositiveClick = { openPremium() } }
                        FamilyErrorType.NoFamily -> mainViewModel.family().observeResult { enterToFamily() }
                        else -> Unit
                    }
                } else {
                    error.showError()
                }
            },
        ) {
            navigateFromMain(
                MainGraphDirections.actionAddPlace(latitude, longitude, PlaceType.OTHER.label, null),
            )
        }
    }

    private fun initMapIfNeeded() {
        // Restores the saved camera position at the controller's initial zoom, without animation,
        // before marker focus events are handled.
        mapController?.moveCamera(mapSettings.cameraPosition, mapController?.initialZoom(), animate = false)
        observeMarkerFocus()
    }

    private fun buildMemberItems(members: List<FamilyMember>) =
        groupieBuilder(ItemListBuilder(members.map { it.info }, this))

    /**
     * First resets the nested host to the main deeplink, popping everything up to and including
     * homeFragment. The target destination then sits above that fresh entry rather than above the
     * section left. Nothing happens when the nested controller cannot be found.
     */
    internal fun navigateFromMain(directions: NavDirections) {
        val controller = dialogNavController()
        controller?.navigate(
            Uri.parse(getString(R.string.mainDeeplink)),
            NavOptions.Builder().setPopUpTo(R.id.homeFragment, true).build(),
        )
        controller?.navigateSafe(directions)
    }

    private fun buildTutorialSteps(
        point: FloatPoint?,
        location: GeoPoint?,
        memberId: Long?,
    ): List<TutorialStep> =
        buildList {
            var usersStep: TutorialStep? = null
            var highlight: TutorialAnchor? = null
            // Both lookups may fail and are ignored. When the card content view exists, its
            // circular highlight replaces the rectangle of the first list child.
            try {
                highlight = binding.navItems.getChildAt(0).toRectHighlight(-10, -12)
            } catch (e: Exception) {
            }
            try {
                highlight = binding.navItems.findViewById<View>(R.id.userCardContent).toCircleHighlight(5)
            } catch (e: Exception) {
            }
            if (highlight != null) {
                usersStep =
                    TutorialStep(
                        highlight,
                        TextResource.of(R.string.tutorialUsersTitle),
                        TextResource.of(R.string.tutorialUsersDescription),
                        ImageSource.Resource(R.drawable.tutorialUsers),
                    )
            }
            if (usersStep != null) {
                add(usersStep)
            }
            // The marker step needs the location, the screen point and the member id. Its anchor
            // is the point less half the marker size: point (500, 800) with a 48 by 48 marker
            // gives (476, 776).
            if (location != null && point != null && memberId != null) {
                val markerSize = TutorialOverlayFragment.markerSize
                add(
                    TutorialStep(
                        TutorialAnchor(
                            offset = Offset(point.x - markerSize.width / 2, point.y - markerSize.height / 2),
                        ),
                        TextResource.of(R.string.tutorialMarkerTitle),
                        TextResource.of(R.string.tutorialMarkerDescription),
                        ImageSource.Resource(R.drawable.tutorialMarker),
                    ) {
                        mapMarkers.selectMarker(memberId)
                        mapController?.moveCamera(location, animate = false)
                    },
                )
            }
        }

    private fun openPremium() {
        dialogNavController()?.navigateByDeeplink(R.string.premiumDeeplink)
    }

    private fun checkForAppUpdate() {
        // Only a successful info request is acted on.
        locationClient.appUpdateInfo.addOnSuccessListener { info ->
            onUpdateInfo(info, locationClient)
        }
    }

    private fun enterToFamily() {
        familyTracker.trackEnterToFamily()
        dialogNavController()?.navigateSafe(MainGraphDirections.actionEnterToFamily())
    }

    /**
     * Returns true in every case, which keeps the tapped item selected. Choosing the item already
     * recorded in selectedMenuItemId returns before navigating. The other items open their section
     * through navigateFromMain, except the map item, which only resets the nested host.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        if (item.itemId == selectedMenuItemId) return true

        when (item.itemId) {
            R.id.menuMap -> {
                dialogNavController()?.navigate(
                    Uri.parse(getString(R.string.mainDeeplink)),
                    NavOptions.Builder().setPopUpTo(R.id.homeFragment, true).build(),
                )
            }

            R.id.menuDigest -> {
                navigateFromMain(
                    MainGraphDirections.actionDigestScreen(
                        places.map { DigestUserInfo.fromInfo(it.info) }.toTypedArray(),
                        false,
                    ),
                )
            }

            R.id.menuPlaces -> {
                // Uses the selected marker's location, or (0.0, 0.0) when no marker is selected.
                val location = mapMarkers.getMarker()?.location ?: GeoPoint(0.0, 0.0)
                navigateFromMain(
                    MainGraphDirections.actionPlaces(location.latitude, location.longitude, PlaceType.OTHER.label),
                )
            }

            R.id.menuSos -> navigateFromMain(MainGraphDirections.actionSosScreen())

            R.id.menuSettings -> navigateFromMain(MainGraphDirections.actionSettings())
        }
        selectedMenuItemId = item.itemId
        return true
    }

    private fun checkLocationPermission() {
        // Looks at whether device location is enabled. The banner appears only when the activity
        // implements LocationBannerHost.
        if (!requireContext().isLocationEnabled()) {
            val host = activity as? LocationBannerHost
            if (host != null) {
                host.showBanner(
                    R.drawable.locationDisabled,
                    getString(R.string.locationDisabledTitle),
                    getString(R.string.locationDisabledMessage),
                    false,
                )
            }
        }
    }

    /**
     * An unknown id is ignored.
     */
    private fun onMemberSelected(id: Long) {
        val member = places.firstOrNull { it.id == id }
        if (member != null) {
            focusOnMember(member)
        }
    }

    internal fun removeCurrentCircle() {
        currentPolyline?.remove()
        currentPolyline = null
    }

    private fun joinFamily(code: String) {
        // Does nothing when the fragment is not added. Failing to check the connection shows a
        // cancelable alert; Connect joins with the code and reloads on success, LeaveConfirm asks
        // for confirmation first, and FamilyEmpty shows the code as the alert message.
        if (isAdded) {
            familyConnectionViewModel.checkConnection().observeResult(
                onError = { showAlert { isCancelable = true } },
            ) { action ->
                when (action) {
                    ConnectAction.Connect ->
                        familyViewModel.connect(code).observeResult(
                            onError = { it.showError(ErrorDisplay.Toast) },
                        ) { updatePlaces() }

                    ConnectAction.LeaveConfirm ->
                        dialogNavController()?.navigateSafe(MainGraphDirections.actionConfirmDialog(code))

                    ConnectAction.FamilyEmpty -> showAlert { message = code }

                    else -> Unit
                }
            }
        }
    }

    private fun openMapFromButton() {
        // Navigates with this fragment's own controller, not the nested one. The update check is
        // handed to permissionChecker together with the location permission condition.
        findNavController().navigateSafe(MainScreenFragmentDirections.actionMap())
        permissionChecker.performIfLocationPermissionAvailable(requireContext()) {
            checkForAppUpdate()
        }
    }

    private fun createInstallStateListener(): InstallStateUpdatedListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(installState: InstallState) {
                // INSTALLED unregisters the listener. DOWNLOADED turns the in-app banner into
                // restart mode, and its button calls completeUpdate. Other statuses are ignored.
                when (installState.installStatus()) {
                    InstallStatus.INSTALLED -> locationClient.unregisterListener(this)
                    InstallStatus.DOWNLOADED -> {
                        binding.inAppUpdate.setRestartMode(true)
                        binding.inAppUpdate.setOnPositiveClick = { locationClient.completeUpdate() }
                    }
                }
            }
        }

    private fun isOverlayShown(controller: NavController): Boolean =
        controller.currentDestination?.id == R.id.overlayDestination

    /**
     * Navigation.findNavController throws when the view has no controller; that case returns null,
     * and callers use safe calls, so their navigation is skipped.
     */
    internal fun dialogNavController(): NavController? {
        var controller: NavController? = null
        try {
            controller = Navigation.findNavController(binding.fragmentContainerView)
        } catch (e: Exception) {
        }
        return controller
    }

    internal fun allowAppUsage(member: Notification2? = null) {
        // Without a notification the answer is sent with a null id.
        usageRequestsViewModel.answerRequest(true, member?.id).observeResult(onResult = AppUsageHandler(member, this))
    }

    internal fun denyAppUsage(member: Notification2? = null) {
        // After the answer, a reload is queued that moves the queue on by itself, and the request
        // view is hidden.
        usageRequestsViewModel.answerRequest(false, member?.id).observeResult {
            taskQueue.enqueue {
                updatePlaces()
                taskQueue.runNext()
            }
            binding.appUsageRequest.isVisible = false
        }
    }

    private fun observeDeeplinks() {
        // Each event is consumed once. Premium and Account go through this fragment's own
        // controller; the other links use the nested host.
        subscribeEvents(deepLinkHandler.destinations) { event ->
            when (val deeplink = event.contentIfNotHandled) {
                is DeepLink2.Premium -> findNavController().navigateByDeeplink(R.string.premiumDeeplink)

                is DeepLink2.Web -> {
                    // A URI the nested graph cannot match throws IllegalArgumentException, which
                    // is logged and otherwise ignored.
                    try {
                        dialogNavController()?.navigate(deeplink.uri)
                    } catch (e: IllegalArgumentException) {
                        Timber.e("Bad deeplink $e")
                    }
                }

                DeepLink2.FamilyDigest -> {
                    navigateFromMain(
                        MainGraphDirections.actionDigestScreen(
                            places.map { DigestUserInfo.fromInfo(it.info) }.toTypedArray(),
                            true,
                        ),
                    )
                    // Selects the digest tab so that the bar matches the screen opened just above.
                    binding.bottomNavigation.selectedItemId = R.id.menuDigest
                }

                DeepLink2.Account -> findNavController().navigateByDeeplink(R.string.accountDeeplink)

                // The promo dialog activates the link's code.
                is DeepLink2.Promo ->
                    dialogNavController()?.navigate(R.id.promoCodeDialogFragment, bundleOf("status" to deeplink.code))

                else -> Unit
            }
        }
        subscribe(notificationsRepository.pushes()) { push ->
            if (push.hasType(3)) {
                val code = push.payload.familyCode
                if (code != null) {
                    joinFamily(code)
                }
            }
        }
        // An invite link asks before joining its family; each link is asked about once.
        subscribe(deepLinkHandler.invites) { invite ->
            val code = invite.flow.code
            if (invite.advanceTo(3) && !code.isNullOrBlank()) {
                showAlert(ConnectAlertDialog(this, code))
            }
        }
        // A tapped push: its notification is loaded and handled.
        viewLifecycleOwner.lifecycleScope.launch {
            eventBus.events.filterIsInstance<PushData>().collect { push ->
                alertViewModel.handlePush(push).observeResult(onResult = NotificationHandler(this@MainScreenFragment, push))
            }
        }
    }

    /**
     * The photo URL is loaded into the icon first, and an avatar image then loads into the same
     * view. The header appears only with an avatar and a status of "LowBattery". Battery, address
     * and last-seen rows are shown only when their data exists, and the badge closes the card.
     */
    internal fun bindMemberCard(
        cardBinding: CardDetailBinding,
        card: MemberCard,
        onClose: () -> Unit,
    ) {
        cardBinding.header.isVisible = false
        if (card.photoUrl != null) {
            Glide.with(requireActivity()).load(card.photoUrl).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(cardBinding.icon)
            cardBinding.icon.isVisible = true
        } else {
            cardBinding.icon.isVisible = false
        }
        val avatar = card.avatar
        if (avatar?.image != null) {
            val glide = Glide.with(requireActivity())
            glide.loadAvatar(avatar.background, avatar.image).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(cardBinding.icon)
            cardBinding.icon.isVisible = true
            cardBinding.header.isVisible = card.status == "LowBattery"
        } else {
            cardBinding.icon.isVisible = card.photoUrl != null
        }
        if (!card.name.isNullOrEmpty()) {
            cardBinding.value.text = card.name
        } else {
            cardBinding.value.text = getText(R.string.defaultUserName)
        }
        cardBinding.subtitle.text = card.description
        card.geo?.battery?.let { battery ->
            cardBinding.description.isVisible = true
            val level = BatteryLevel.from(battery)
            context?.let { cardBinding.description.setTextColor(it.colorCompat(level.colorRes)) }
            // Shows the battery as a percentage, for example 57 as "57%", coloured by its
            // BatteryLevel.
            cardBinding.description.text = "$battery%"
        } ?: run {
            cardBinding.description.isVisible = false
        }
        val geo = card.geo
        if (geo?.latitude != null && geo.longitude != null) {
            subscribe(settingsViewModel.addressOf(geo.latitude!!, geo.longitude!!)) { address ->
                cardBinding.status.text = address
                cardBinding.status.isVisible = true
            }
        } else {
            // Made invisible rather than gone, so the row keeps its space in the layout.
            cardBinding.status.isInvisible = true
        }
        card.lastSeen?.let { date ->
            cardBinding.title.isVisible = true
            cardBinding.title.text = formatTime(date)
        } ?: run {
            cardBinding.title.isVisible = false
        }
        cardBinding.badge.setOnClickListener { onClose() }
    }

    internal fun showPlaceAtLocation(
        latitude: Double?,
        longitude: Double?,
        name: String?,
    ) {
        // Does nothing unless both coordinates are present. The place name falls back to the
        // looked-up address, and the screen opens only under the location permission check.
        if (latitude != null && longitude != null) {
            mapViewModel.addressOf(latitude, longitude).observeResult { address ->
                withLocationPermission {
                    navigateFromMain(
                        MainGraphDirections.actionAddPlace(latitude, longitude, PlaceType.OTHER.label, name ?: address),
                    )
                }
            }
        }
    }

    // Switches the map to hybrid when zoomed in close and back when zoomed out
    internal fun updateMapTypeForZoom() {
        val controller = mapController
        if (controller != null) {
            controller.withGoogleMap { googleMap ->
                if (googleMap.zoom() > 16.0f && !isMapTypeLocked && googleMap.mapType() != 4 && !isHybridByZoom) {
                    googleMap.setMapType(4)
                    isHybridByZoom = true
                    // A circle already on the map is redrawn on the map after the type change, at
                    // the selected place's location and with circleRadius.
                    if (currentPolyline != null && selectedPlace != null) {
                        if (selectedPlace!!.location != null && context != null) {
                            currentPolyline?.remove()
                            currentPolyline =
                                googleMap.addCircle(
                                    requireContext(),
                                    selectedPlace!!.location!!,
                                    circleRadius,
                                    R.color.placeCircle,
                                    false,
                                )
                            currentPolyline?.remove()
                            val latitude = selectedPlace!!.location!!.latitude
                            val longitude = selectedPlace!!.location!!.longitude
                            currentPolyline =
                                googleMap.drawCircle(
                                    requireContext(),
                                    GeoPoint(latitude, longitude),
                                    circleRadius,
                                    R.color.placeCircle,
                                )
                        }
                    }
                } else if (googleMap.zoom() < 16.0f && isHybridByZoom) {
                    googleMap.setMapType(defaultMapZoom)
                    isHybridByZoom = false
                    if (currentPolyline != null && selectedPlace != null) {
                        if (selectedPlace!!.location != null && context != null) {
                            currentPolyline?.remove()
                            currentPolyline =
                                googleMap.addCircle(
                                    requireContext(),
                                    selectedPlace!!.location!!,
                                    circleRadius,
                                    R.color.placeCircle,
                                    false,
                                )
                            currentPolyline?.remove()
                            currentPolyline =
                                googleMap.drawCircle(
                                    requireContext(),
                                    selectedPlace!!.location!!,
                                    circleRadius,
                                    R.color.placeCircle,
                                )
                        }
                    }
                }
            }
        }
    }

    private fun showNotificationsIfNeeded() {
        // Hidden at start and again after each transition completes, except in the shown state a
        // pushed notification's banner stays in until it is closed. An in-app notification makes
        // it visible only for its transition.
        binding.fragmentDivider.isVisible = false
        binding.fragmentDivider.transitionListener {
            onCompleted { _, state -> if (state != R.id.bannerShow) binding.fragmentDivider.isVisible = false }
        }
        subscribe(notificationsRepository.notifications()) { event ->
            val notification = event.contentIfNotHandled ?: return@subscribe
            settingsViewModel.markShown(notification).observeResult {
                binding.fragmentDivider.isVisible = true
                binding.fragmentDivider.transitionToEnd()
            }
        }
    }

    private fun showDelayedDialog(
        title: String,
        message: String,
    ) {
        // The alert waits its turn in the queue and moves the queue on when dismissed, through
        // showAlert.
        taskQueue.enqueue {
            showAlert {
                this.title = title
                this.message = message
            }
        }
    }

    /**
     * Alerts end their turn in the task queue: when one is dismissed, the next queued task runs,
     * unless the screen is stopped or going away; the queued alerts are then left for its next start.
     */
    override fun showAlert(builder: AlertConfig.() -> Unit) {
        super.showAlert {
            // Any onDismiss the builder set is kept and called first; the queue is moved on
            // afterwards.
            builder()
            val dismiss = onDismiss
            onDismiss = {
                dismiss()
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) taskQueue.runNext()
            }
        }
    }

    /**
     * The nested host is back on its home page, the bare map: the bottom navigation shows the map
     * item again, without navigating, so the item of the screen just left can be chosen anew.
     */
    override fun onParentResumed() {
        // Set first so that, if the selection below reaches onNavItemSelected, it counts as a
        // reselection and returns before navigating.
        selectedMenuItemId = R.id.menuMap
        binding.bottomNavigation.selectedItemId = R.id.menuMap
    }

    /** A tap on a member's marker: the member is selected on the map and their card opens. */
    internal fun handleMapMarkerClick(userId: Long) {
        // Skipped while selectionHelper is still null; an id missing from places opens no card.
        selectionHelper?.select(userId)
        places.firstOrNull { it.id == userId }?.let { openUserDetails(it.info) }
    }

    /** Opens the member card; it is told whether the member's location may be out of date. */
    internal fun openUserDetails(info: MainScreenUserInfo) {
        familyLocationViewModel.getUserLocation(info.id)
            .observeResult(onResult = UserDetailsNavigator(info, info.location, this))
    }

    /** Whether the nested host shows its home page, the bare map. */
    internal fun isMainScreen(controller: NavController): Boolean =
        controller.currentDestination?.id == R.id.homeFragment

    /**
     * The map alert for a member's position: a pin, the member's [name] and the address, and a
     * button that goes on to add a place there. Without a position the address stays empty.
     */
    internal fun openNotificationDialog(latitude: Double?, longitude: Double?, name: String) {
        // Without both coordinates the alert opens at once with an empty address; otherwise it
        // waits for the address lookup.
        if (latitude == null || longitude == null) {
            showMapAlert(MapAlertConfigurator(latitude, longitude, this, name, ""))
            return
        }
        mapViewModel.addressOf(latitude, longitude).observeResult { address ->
            showMapAlert(MapAlertConfigurator(latitude, longitude, this, name, address))
        }
    }

    /** Tells the user that [sourceName] now sees [receiverName]'s time in apps. */
    internal fun showAppUsageRequestDialog(sourceName: String, receiverName: String) {
        showAlert {
            title = getString(R.string.screen_time_alert_title)
            message = getString(R.string.app_usage_shared_message, sourceName, receiverName)
        }
    }

    override fun onOverlayClosed() {
        // The tutorial overlay was a queued task; the next one may run now.
        taskQueue.runNext()
        // Resets the map after the tutorial: the divider is hidden, the map tab is selected, all
        // locations are fitted above the bottom navigation, and the selected marker is dismissed
        // and selected again.
        binding.bottomNavigationDivider.hide()
        mapMarkers.dismissMarker(mapMarkers.selectedId)
        binding.bottomNavigation.selectedItemId = R.id.menuMap
        mapController?.positionAllLocations(binding.bottomNavigation.measuredHeight)
        mapMarkers.selectMarker(mapMarkers.selectedId)
        currentPolyline?.remove()
        currentPolyline = null
        // Once the tutorial is no longer due, the startup dialog chain starts.
        if (!tutorialState.shouldShow(TutorialScreen.MainScreen)) {
            MainActions().showMapDialog()
        }
    }

    /**
     * The controller is stored first because the setup that follows, and updatePlaces at the end,
     * return early while it is null.
     */
    fun onMapReady(map: MapController) {
        mapController = map
        initMapIfNeeded()
        map.setMapClickListener(MapMarkerClickReference(this))
        subscribe(mapTypeViewModel.loadCount(), MainScreenMapTypeHandler(map, this))
        // Each selected user id loads that user's location and then focuses the member, if they
        // are in places.
        selectedUserStore.selectedUserId().observe(viewLifecycleOwner) { id ->
            familyLocationViewModel.getUserLocation(id!!).observeResult {
                onMemberSelected(id)
            }
        }
        map.setCameraListener(
            object : CameraListener {
                // When the camera stops, the markers leave their waiting state and the map type is
                // checked against the new zoom.
                override fun onCameraIdle() {
                    mapMarkers.setIdle()
                    updateMapTypeForZoom()
                }

                override fun onCameraMoveStarted() {
                    mapMarkers.setAwaitIdle()
                }

                override fun onCameraMove() = Unit
            },
        )

        // The saved position is restored only while no markers exist.
        if (mapMarkers.isEmpty()) {
            map.moveCamera(mapSettings.cameraPosition)
        }

        // Every session update fits all locations above the bottom navigation again.
        subscribe(userSession.updates()) {
            map.positionAllLocations(bottom = binding.bottomNavigation.measuredHeight)
        }

        binding.tvHelpButton.setOnClickListener {
            openMapFromButton()
        }
        // tvSettingsButton zooms out and tvButtonBack zooms in.
        binding.tvSettingsButton.setOnClickListener {
            map.zoomOut()
        }
        binding.tvButtonBack.setOnClickListener {
            map.zoomIn()
        }

        // Runs again now that the map exists, so the members already loaded get their markers.
        updatePlaces()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MainScreenBinding.inflate(inflater, container, false)

        // A rooted device is sent to the lock screen, and the bare view is returned without any
        // further setup.
        if (isDeviceRooted(requireContext())) {
            findNavController().navigateSafe(
                MainScreenFragmentDirections.actionLock(
                    getString(R.string.rootErrorTitle),
                    getString(R.string.rootErrorMessage),
                    "root_error_screen",
                    R.drawable.rootError,
                ),
            )

            return binding.root
        }
        // Without access the user goes to login if onboarding is complete, or to onboarding
        // otherwise; the screen itself is not set up.
        if (!appUsageAccess.hasAccess()) {
            lifecycleScope.launch {
                val directions =
                    if (appUsageState.hasCompletedOnboarding()) {
                        MainScreenFragmentDirections.actionLogin()
                    } else {
                        MainScreenFragmentDirections.actionOnboarding()
                    }
                findNavController().navigateSafe(directions)
            }
            return binding.root
        }

        // Loads members before the map exists, so only the card list fills at first.
        updatePlaces()

        // The digest tab stays hidden until availability has loaded, then follows the result.
        binding.bottomNavigation.menu.findItem(R.id.menuDigest).isVisible = false
        digestAvailabilityViewModel.isDigestAvailable().observeResult {
            binding.bottomNavigation.menu.findItem(R.id.menuDigest).isVisible = it
        }

        val mapProvider = permissionChecker.getAppropriateMap()
        mapProvider.getMapAsync(
            binding.mapHolder,
            viewLifecycleOwner,
            isStartMap = true,
        ) { map ->
            onMapReady(map)
            // A long press on the map starts adding a place at that point.
            map.setOnMapLongClickListener { point ->
                addPlace(point.latitude, point.longitude)
            }
            map.positionAllLocations(bottom = binding.bottomNavigation.measuredHeight)
        }

        initDialogNavigation()
        selectionHelper = SelectedUserHelper(requireContext(), selectedUserStore)
        adjustButtonsForSmallScreen()
        binding.navItems.adapter = placesAdapter
        initButtons()
        observeStartup()
        observeDeeplinks()

        // Back closes the screen the nested host shows; only on the bare map does it close the
        // activity instead of popping the main graph.
        addBackPressedCallback {
            val sections = dialogNavController()
            // Back closes the activity when the nested controller is missing, shows the bare map,
            // or has nothing to pop; otherwise it pops one screen.
            if (sections == null || isMainScreen(sections) || !sections.popBackStack()) {
                activity?.finish()
            }
        }

        // Once location updates start, the update interval is refreshed.
        mapViewModel.startLocationUpdates(requireContext()).observeResult {
            mapViewModel.refreshLocationInterval(
                needToUpdateInterval = true,
            )
        }

        sessionTracker.start()

        binding.bottomNavigation.setOnItemSelectedListener {
            onNavItemSelected(it)
        }

        // INVISIBLE keeps the button's space, so the button chain laid out above stays in place.
        binding.tvHelpButton.visibility =
            if (requireContext().hasNoGoogleServices()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        // Tracking is scheduled only if the usage stats permission is granted.
        UsageStatsPermission.Helper.whenGranted(requireActivity()) {
            AppUsageInfoSharingWorker.scheduleTracking(requireContext())
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The marker listener is cleared while paused and set again in onResume.
        mapMarkers.clearListener()
        mainHandler.removeCallbacksAndMessages(null)
        SplashFragment.controller.requestDismiss()
    }

    override fun onResume() {
        super.onResume()
        // Marker focus listening resumes, location and the alarm are checked, members reload if
        // access is granted, and any pending usage answer is sent.
        observeMarkerFocus()
        checkLocationPermission()
        setAlarmForAppUsageInfoSharingWorker()
        if (appUsageAccess.hasAccess()) {
            updatePlaces()
        }
        // Back from the usage access settings: the pending request is answered.
        MainActions().applyPendingAppUsageDecision()
        permissionChecker.performIfLocationPermissionAvailable(requireContext()) {
            findNavController().navigateSafely(R.id.locationPermissionDestination)
        }
    }

    // Chain of startup dialogs shown one after another through the task queue
    inner class MainActions {
        private suspend fun checkLocationServices() {
            mapViewModel.locationServicesState().observeResult { isEnabled ->
                if (!isEnabled) {
                    showAlert { onPositiveClick = { openAppSettings() } }
                }
            }
        }

        private fun showBatteryOptimizationDialogIfNeeded() {
            // Queues the battery request only when optimization is not ignored and the view model
            // still wants to ask.
            if (!mapViewModel.isBatteryOptimizationIgnored(requireContext()) &&
                mapViewModel.shouldAskBatteryOptimization()
            ) {
                taskQueue.enqueue(BatteryOptimizationRequest(this@MainScreenFragment))
            }
        }

        private fun openAppSettings() {
            // Opens the system details screen for this app through a "package:" URI built from its
            // package name.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            startActivity(intent)
        }

        /**
         * Runs on each resume and at the end of the dialog chain. Each pending request is answered
         * once: allowed if usage stats permission is granted, denied otherwise, and then cleared.
         */
        fun applyPendingAppUsageDecision() {
            if (pendingAppUsageMember != null) {
                if (usageStatsPermission.isGranted(requireContext())) {
                    allowAppUsage(pendingAppUsageMember!!)
                } else {
                    denyAppUsage(pendingAppUsageMember!!)
                }
                pendingAppUsageMember = null
            }
            if (pendingAppUsageRequest) {
                if (usageStatsPermission.isGranted(requireContext())) {
                    allowAppUsage()
                } else {
                    denyAppUsage()
                }
                pendingAppUsageRequest = false
            }
        }

        private fun checkSettingsNotice() {
            settingsViewModel.settingsNotice().observeResult { hasNotice ->
                if (hasNotice) {
                    // The task moves the queue on right after navigating, because the navigation
                    // does not end its turn by itself.
                    taskQueue.enqueue {
                        navigateFromMain(MainGraphDirections.actionSettings())
                        taskQueue.runNext()
                    }
                }
            }
        }

        private fun showGeoDeviceDialog() {
            // Going to the settings ends the device setup; the dialog is not shown again.
            taskQueue.enqueue {
                showAlert {
                    onPositiveClick = {
                        geoDeviceSettings.markConfigured()
                        openAppSettings()
                    }
                }
            }
        }

        private fun showGeoDeviceDialogIfNeeded() {
            if (geoDeviceSettings.shouldShowDialog()) {
                showGeoDeviceDialog()
            }
        }

        private fun showLocationPermissionDialogIfNeeded() {
            if (mapViewModel.shouldAskLocationPermission()) {
                taskQueue.enqueue { showAlert { onPositiveClick = { openAppSettings() } } }
            }
        }

        private fun showBackgroundLocationDialogIfNeeded(context: Context) {
            if (mapViewModel.shouldAskBackgroundLocation(context)) {
                taskQueue.enqueue { showAlert { onPositiveClick = { openAppSettings() } } }
            }
        }

        private fun checkUpdateNotice() {
            appConfig.isUpdateCheckEnabled().observeResult { isEnabled ->
                if (isEnabled) {
                    checkForAppUpdate()
                }
            }
        }

        private fun showOnboardingDialogIfNeeded() {
            // Offered only while the geo device is unconfigured and the family onboarding is still
            // due.
            if (!geoDeviceSettings.isConfigured() && onboardingPreferences.shouldShowFamilyOnboarding()) {
                taskQueue.enqueue {
                    // Offered once: later starts go straight on.
                    onboardingPreferences.markFamilyOnboardingShown()
                    enterToFamily()
                    taskQueue.runNext()
                }
            }
        }

        private fun showNotificationsPermissionDialog() {
            taskQueue.enqueue { showAlert { onPositiveClick = { openAppSettings() } } }
        }

        private fun checkNotificationsPermission() {
            settingsViewModel.shouldAskNotifications().observeResult { shouldAsk ->
                if (shouldAsk) {
                    showNotificationsPermissionDialog()
                }
            }
        }

        // Every fourth call resets the counter and offers the battery dialog
        private fun countLaunch() {
            // The counter is persisted in mapSettings and runs 0, 1, 2, 3 before going back to 0.
            if (mapSettings.launchCounter == 3) {
                mapSettings.launchCounter = 0
                showBatteryOptimizationDialogIfNeeded()
            } else {
                val settings = mapSettings
                settings.launchCounter = settings.launchCounter + 1
            }
        }

        /**
         * Runs in lifecycleScope. Each step that needs a dialog enqueues it in the order written
         * here, so the dialogs appear one at a time as each earlier one finishes.
         */
        fun showMapDialog(): Job =
            lifecycleScope.launch {
                countLaunch()
                showOnboardingDialogIfNeeded()
                showGeoDeviceDialogIfNeeded()
                showLocationPermissionDialogIfNeeded()
                showBackgroundLocationDialogIfNeeded(requireContext())
                checkUpdateNotice()
                checkNotificationsPermission()
                checkSettingsNotice()
                checkLocationServices()
                applyPendingAppUsageDecision()
            }
    }

    companion object
}
