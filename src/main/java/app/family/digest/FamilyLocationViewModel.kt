/*
 * Loads and presents a location digest for one selected family member over a chosen time window.
 * Callers set the member list and the period through updateUsers, setPeriod or selectUser, and
 * each of these paths ends in loadLocations. loadLocations fetches the member's events, resolves
 * addresses into a shared cache and waits for the premium flag, after which refreshData builds one
 * Content state from repository reads. The period bounds, the selection map, the event list with
 * its visibility flags and the address cache are mutable fields shared by these coroutines. Screen
 * states go out on events and navigation or selection changes on actions, and granted permission
 * requests reload the digest.
 */
package app.family.digest

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import app.extensions.awaitWithTimeout
import app.extensions.observeOnce
import app.extensions.toMillis
import app.extensions.toTimestamp
import app.family.location.AddressResolver
import app.map.GeoPoint
import app.motion.EventResult
import app.motion.LocationType
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import app.permissions.UserLocation
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.family.user.details.data.MotionLocation
import app.viewmodel.BaseViewModel
import family.places.PlaceRepository
import geo.location.GeoRepository
import garvavan.GeoEventLoader
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import repository.GroupRepository
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo
import ru.brivarix.safety.family.network.dto.digest.PeriodEnum
import errors.ErrorData
import errors.ErrorHandler

class FamilyLocationViewModel(
    private val remoteConfig: FamilyConfigStore,
    private val geoCodingUseCase: AddressResolver,
    private val locationRepository: GeoRepository,
    private val familyRepository: GroupRepository,
    private val placesRepository: PlaceRepository,
    private val eventsRepository: GeoEventLoader,
    private val permissionsProvider: PermissionsProvider,
    errorHandler: ErrorHandler,
):  BaseViewModel(errorHandler){
    /**
     * Period bounds in seconds, read by getPeriod, the repository fetches and
     * UpdateTimePeriodAction; emitStatus passes them through toMillis.
     */
    private var periodStart: Long = 0L
    private var periodEnd: Long = 0L
    private var backgroundEnabled = false
    private var selectedUserId: Long = 0L
    private var digestEnabled = false
    private var locationStale = false
    /**
     * Each event is paired with whether it is shown. The first three (indices 0 to 2) start
     * visible, and updateFilteredLocations widens that visible prefix.
     */
    private var locationList: MutableList<Pair<EventResult.MotionEvent2, Boolean>> = mutableListOf()
    private var digestList: List<GroupPlace> = listOf()
    /**
     * Maps a point to its address and is passed whole to Content. It is never cleared, so
     * addresses from earlier members or periods stay in it.
     */
    private var geoCache: MutableMap<GeoPoint, String> = mutableMapOf()
    /**
     * Holds each member with a selected flag; updateUsers adds entries but never removes old ones.
     */
    private val selectedUsers = mutableMapOf<DigestUserInfo, Boolean>()

    // Errors from launched coroutines are delivered as a screen state
    private val errorHandlerBlock: suspend (ErrorData) -> Unit = { error ->
        mutableEvents.emit(DigestState.Error(error))
    }

    /**
     * Returns the id of the first entry flagged true; first throws NoSuchElementException when no
     * entry is flagged, such as before updateUsers has run.
     */
    private fun findSelectedUserId() = selectedUsers.keys.first { selectedUsers.getValue(it) }.id

    private fun getPeriod(): PeriodEnum {
        // The period is in the server's seconds. The conversion truncates to whole hours, so a
        // 90-minute span counts as 1 hour and anything under an hour counts as 0.
        val interval = TimeUnit.HOURS.convert(
            periodEnd - periodStart,
            TimeUnit.SECONDS,
        )

        // The ranges share their end points and when takes the first match, so a boundary value
        // goes to the shorter period: 24 hours is Day, 72 is ThreeDays, 168 is Week and 720 is
        // Month. Zero, negative spans and spans over 720 hours give NotValid; 48 hours gives
        // ThreeDays.
        return when (interval) {
            in 1..HOURS_IN_DAY -> PeriodEnum.Day
            in HOURS_IN_DAY..HOURS_IN_THREE_DAYS -> PeriodEnum.ThreeDays
            in HOURS_IN_THREE_DAYS..HOURS_IN_WEEK -> PeriodEnum.Week
            in HOURS_IN_WEEK..HOURS_IN_MONTH -> PeriodEnum.Month

            else -> PeriodEnum.NotValid
        }
    }

    /**
     * Yields null when hasOtherMembers() is false, the same condition refreshData reports as an
     * empty family.
     */
    private suspend fun fetchSelectedIdIfVisible()= if (familyRepository.hasOtherMembers()) {
        selectedUserId
    } else {
        null
    }

    private fun isBackgroundLocationGranted(): Boolean {
        // Background location is a separate permission only from Q on, so on older releases it is
        // reported as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return permissionsProvider.getStatus(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PermissionStatus.Granted
        } else {
            true
        }
    }


    /**
     * Created with no replay, so a state emitted while nothing collects is not delivered to later
     * collectors.
     */
    private val mutableEvents = MutableSharedFlow<DigestState>()

    val events = mutableEvents.asSharedFlow()

    /**
     * Despite its name, carries one-off DigestAction navigation and selection events, also with no
     * replay.
     */
    private val mutableState = MutableSharedFlow<DigestAction>()

    val actions = mutableState.asSharedFlow()


    private suspend fun loadLocations(userId: Long) {
        mutableEvents.emit(DigestState.Loading)

        selectedUserId = userId

        // Raises the geo-permission hint only when the member's permissions are known and
        // geolocation is off; unknown permissions count as not stale.
        locationStale = familyRepository.getMemberPermissions(userId)?.let {
            !it.isGeolocation
        } ?: false

        // A failed fetch is treated as no events, so the digest still renders with an empty route
        // list.
        val events = try {
            eventsRepository.fetchUserEvents(userId, familyRepository.groupId, periodStart, periodEnd).toList()
        } catch (e: Throwable) {
            emptyList()
        }

        locationList = mutableListOf()

        events.forEach {
            locationList.add(it to (events.indexOf(it) <= 2))
        }

        // Motion events need addresses for both ends and stationary ones need a single address.
        // first() and last() throw if an event has no locations. Each lookup is awaited in turn,
        // so every address is resolved before the state is built.
        events.forEach {
            when (it.eventType) {
                LocationType.Motion -> {
                    val geoPointFrom = it.locations.first().position
                    val geoPointTo = it.locations.last().position
                    geoCache[geoPointFrom] = geoCodingUseCase.getAddressName(geoPointFrom.lat, geoPointFrom.lon)
                    geoCache[geoPointTo] = geoCodingUseCase.getAddressName(geoPointTo.lat, geoPointTo.lon)
                }
                LocationType.Stationary -> {
                    val geoPoint = it.locations.first().position
                    geoCache[geoPoint] = geoCodingUseCase.getAddressName(geoPoint.lat, geoPoint.lon)
                }
                else -> Unit
            }
        }

        // The content state is built only in this callback, so it waits for observeIsPremium to
        // deliver a value.
        familyRepository.observeIsPremium().observeOnce { bg ->
            safeLaunch(errorHandlerBlock) {
                backgroundEnabled = bg
                refreshData()
            }
        }
    }

    /**
     * Checks run in order and the first match wins. The viewer's own entry, a FeaturePhone
     * platform or the viewer in invisible mode give false, while power economy or a battery
     * reading below 20 gives true. Otherwise the result is true when any of the geolocation,
     * background or exact permissions is missing, and false when permissions are unknown. For
     * example, battery 15 with all permissions gives true.
     */
    private suspend fun shouldUpdateLocation(userId: Long): Boolean {
        val user = familyRepository.getMember(userId) ?: return false
        // !! throws when no current user is available; an unknown member has already returned
        // false before this line.
        val current = familyRepository.getCurrentUser()!!

        return when {
            current.id == userId -> false
            user.platform.equals("FeaturePhone", ignoreCase = true) -> false
            familyRepository.getCurrentUser()!!.invisibleMode -> false
            user.powerEconomy -> true
            (user.power.awaitWithTimeout() as Int) < 20 -> true
            else -> familyRepository.getMemberPermissions(userId)?.let {
                !(it.isGeolocation && it.isGeolocationBackground && it.isGeolocationExact)
            } ?: false
        }
    }

    /**
     * Rebuilds the whole Content state from fresh repository reads plus the cached fields. Every
     * caller that changes locationList, the period or the selection ends here.
     */
    private suspend fun refreshData() {
        val user = familyRepository.getMember(selectedUserId)
        // first throws when selectedUserId is missing from getMembers(), which stops the refresh
        // before any state is emitted.
        val selectedUser = familyRepository.getMembers().first { it.id == selectedUserId }

        val userLocation = selectedUser.location.awaitWithTimeout() as UserLocation
        val history = locationRepository.getGeoHistory(selectedUserId, periodStart, periodEnd, familyRepository.groupId)
        val updateStatus = shouldUpdateLocation(selectedUserId)
        val isEmptyFamily = !familyRepository.hasOtherMembers()
        val invisibleMode = user?.invisibleMode ?: false
        // Falls back to the selected entry's name when the repository has no member record.
        val userName = user?.name ?: selectedUsers.keys.first { selectedUsers.getValue(it) }.name
        val userGeo = GeoPoint(userLocation.lat, userLocation.lon)to geoCodingUseCase.getAddressName(userLocation.lat, userLocation.lon)
        val userTime = userLocation.sourceTime
        val userId = fetchSelectedIdIfVisible()
        // The report is keyed by the current time and the period class from getPeriod, not by
        // periodEnd. The id is null for a family with no other members.
        val userReport = locationRepository.getUserReport(userId, Date().time, getPeriod())
        val isMe = selectedUserId == familyRepository.currentUserId

        // backgroundEnabled holds the group's premium flag (observeIsPremium). A member without
        // geolocation needs the geo permission; a member whose device needs attention (power
        // saving, low battery, missing location permissions) is flagged for the permission help.
        val state = DigestState.Content(
            heatMapPoints = history,
            isPremiumEnabled = backgroundEnabled,
            startTime = periodStart,
            endTime = periodEnd,
            userId = selectedUserId,
            isGeoAlertEnabled = digestEnabled,
            isEmptyFamily = isEmptyFamily,
            isInvisibleModeEnabled = invisibleMode,
            userName = userName,
            routesToVisibility = locationList,
            savedPlaces = digestList,
            allPlacesWithAddresses = geoCache,
            lastGeo = userGeo,
            currentLocationTime = userTime,
            needFitnessPermission = updateStatus,
            isNeedGeoPermission = locationStale,
            isMe = isMe,
            routesReport = userReport,
        )
        mutableEvents.emit(state)
    }

    /**
     * Collapses the list back to its first three visible entries and keeps the events in their
     * order.
     */
    fun refreshLocationList() = safeLaunch(errorHandlerBlock) {
        locationList.map { it.first }.let { fullList ->
            locationList = mutableListOf()

            fullList.forEach {
                locationList.add(it to (fullList.indexOf(it) <= 2))
            }
        }

        refreshData()
    }

    fun updateFilteredLocations() = safeLaunch(errorHandlerBlock) {
        // Reveals three more entries: with n shown, indices 0 to n + 2 become visible, so 3 shown
        // grows to 6 and 6 grows to 9.
        val shownLocations = locationList.filter { it.second }.count()

        locationList.map { it.first }.let { fullList ->
            locationList = mutableListOf()

            fullList.forEach {
                locationList.add(it to (fullList.indexOf(it) <= 3 + shownLocations - 1))
            }
        }

        refreshData()
    }

    /**
     * Sets the selection flags and publishes them, then waits for the premium flag before fixing
     * the period, loading saved places and loading the selected member's events.
     */
    fun updateUsers(
        users: List<DigestUserInfo>,
        start: Long,
        end: Long,
        dateWasManuallySet: Boolean,
    ) = safeLaunch(errorHandlerBlock) {
        // A non-zero getDigestSelectedUserId() selects the user with that id. Otherwise the entry flagged
        // isMe is selected.
        if (familyRepository.digestSelectedUserId != 0L) {
            users.forEach { user ->
                selectedUsers[user] = user.id == familyRepository.digestSelectedUserId
            }
        }

        else {
            users.forEach { user ->
                selectedUsers[user] = user.isMe
            }
        }

        // The map itself is emitted. Entries from earlier calls that are not in users keep their
        // old flags.
        mutableState.emit(DigestAction.NewSelectedUserAction(selectedUsers))

        familyRepository.observeIsPremium().observeOnce { bg ->
            safeLaunch(errorHandlerBlock) {
                backgroundEnabled = bg
                // With background data on and a hand-picked date, the start (in seconds) moves
                // back by millis7d, which is seven days in milliseconds.
                periodStart = if (bg && dateWasManuallySet) {
                    start - millis7d.toTimestamp()
                } else {
                    start
                }
                periodEnd = end

                // A missing group id or a failed load leaves the saved-place list empty instead of
                // aborting the update.
                digestList = try {
                    familyRepository.groupId?.let { placesRepository.loadPlaces(it, false) }?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }

                mutableState.emit(DigestAction.UpdateTimePeriodAction(periodStart, periodEnd))

                // Runs after the period is set because loadLocations reads periodStart and
                // periodEnd.
                loadLocations(findSelectedUserId())
            }
        }
    }

    fun emitReset() = safeLaunch(errorHandlerBlock) {
        mutableState.emit(DigestAction.BackAction)
    }

    fun emitStatus() = safeLaunch(errorHandlerBlock) {
        val currentFamily = familyRepository.getGroup()

        // The selector receives the group's premium flag, which is false when no group is found,
        // and the bounds passed through toMillis.
        mutableState.emit(DigestAction.OpenDigestTimeSelectorScreen(
            currentFamily?.isPremium ?: false,
            periodStart.toMillis(),
            periodEnd.toMillis(),
        ))
    }

    fun emitDigest() = safeLaunch(errorHandlerBlock) {
        mutableState.emit(DigestAction.OpenGeoImproveHelpScreen(findSelectedUserId()))
    }

    fun emitDismiss() = safeLaunch(errorHandlerBlock) {
        mutableState.emit(DigestAction.RefreshAction)
    }

    fun emitSafetyStatus() = safeLaunch(errorHandlerBlock) {
        val oldFamily = familyRepository.getGroup()

        // Closes when a group exists and a second read does not report premium as false. A missing
        // group or a non-premium one dismisses instead.
        if (oldFamily != null && familyRepository.getGroup()?.isPremium != false) {
            mutableState.emit(DigestAction.CloseAction)
        } else {
            mutableState.emit(DigestAction.DismissAction)
        }
    }

    fun emitLocations(list: List<MotionLocation>) = safeLaunch(errorHandlerBlock) {
        mutableState.emit(DigestAction.OpenFullScreenRouteMapDialog(list))
    }

    /**
     * Only the first matching branch runs, so on R and later the foreground pair is requested
     * before background, and the third branch is reached only on Q itself. When the needed
     * permissions are already held, nothing is requested and nothing reloads.
     */
    fun requestLocationPermissions() {
        val isBackgroundEnabled = isBackgroundLocationGranted()
        val isPartialLocationEnabled = permissionsProvider.getStatuses(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).all { it == PermissionStatus.Granted }

        // Reloads only if every result is granted. IntArray.all is true for an empty array, so an
        // empty result also reloads.
        fun reloadData(it: IntArray) {
            if (it.all { notificationPermissionStatus ->
                notificationPermissionStatus == PackageManager.PERMISSION_GRANTED
                }) {
                safeLaunch(errorHandlerBlock) {
                    loadLocations(selectedUserId)
                }
            }
        }

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isPartialLocationEnabled -> {
                permissionsProvider.requestPermissions(
                    permissions = arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                ) { granted, result ->
                    reloadData(result)
                }
            }

            // Once both foreground permissions are held, background is requested on its own.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isPartialLocationEnabled && !isBackgroundEnabled -> {
                permissionsProvider.requestPermission(
                    permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) { state, isGranted ->

                    if (isGranted) {
                        safeLaunch(errorHandlerBlock) {
                            loadLocations(selectedUserId)
                        }
                    }
                }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isPartialLocationEnabled -> {
                permissionsProvider.requestPermissions(
                    permissions = arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    )
                ) { granted, result ->
                    reloadData(result)
                }
            }

            !isPartialLocationEnabled -> {
                permissionsProvider.requestPermissions(
                    permissions = arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                ) { granted, result ->
                    reloadData(result)
                }
            }
        }
    }

    /**
     * Unlike updateUsers, applies the bounds exactly as given with no seven-day shift, then
     * republishes them and reloads for the currently selected member.
     */
    fun setPeriod(start: Long, end: Long) = safeLaunch(errorHandlerBlock) {
        periodStart = start
        periodEnd = end

        mutableState.emit(DigestAction.UpdateTimePeriodAction(periodStart, periodEnd))
        loadLocations(findSelectedUserId())
    }

    /**
     * Only members already in the map can be marked. An unknown id leaves every flag false, so
     * findSelectedUserId would then throw. The id is persisted so that the next updateUsers
     * selects it.
     */
    fun selectUser(userId: Long) = safeLaunch(errorHandlerBlock) {
        for((key, value) in selectedUsers) {
            selectedUsers[key] = key.id == userId
        }
        familyRepository.setDigestSelectedUserId(userId)
        mutableState.emit(DigestAction.NewSelectedUserAction(selectedUsers))
        loadLocations(userId)
    }

    companion object {
        /**
         * Hour bounds for getPeriod: one, three, seven and thirty days of 24 hours each.
         */
        private const val HOURS_IN_DAY = 24L
        private const val HOURS_IN_THREE_DAYS = 72L
        private const val HOURS_IN_WEEK = 168L
        private const val HOURS_IN_MONTH = 720L
        private const val millis7d = 604_800_000L
    }
}
