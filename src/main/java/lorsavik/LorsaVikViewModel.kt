/*
 * Backs a member's location screen: it publishes a status card for one member through a StateFlow,
 * and it pages that member's event history, day by day, into LiveData. updateLocationStatus picks
 * one card case from the member's SOS flag, self status, location permission, online state and
 * invisible mode. It then resolves a group place name or a geocoded address and emits the card,
 * and the semaphore makes those runs take turns. get loads one day of SOS alerts and tracked
 * events per call, groups them by calendar day, joins them onto the previous page with
 * mergeEventLists and uses the tariff's available days to decide whether another page may follow.
 * The other operations run through runOperation, while the two flows are filled from safeLaunch
 * jobs.
 */
package lorsavik

import family.alerts2.AlertsInteractor
import app.viewstate.ViewState
import analytics.UserProfileAnalytics
import android.Manifest
import android.os.Build
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng
import app.phone.DateUtils
import errors.ErrorHandler
import family.events.DayEvent
import family.events.EventsResult
import family.events.LocationPoint
import events.UserLocationState
import geo.location.GeoRepository
import garvavan.GeoEventLoader
import app.map.GeoPoint
import repository.GroupRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Semaphore
import app.extensions.awaitWithTimeout
import ktx.formatDate
import ktx.formatFullDate
import ktx.millisToSeconds
import ktx.secondsToMillis
import app.family.location.AddressResolver
import app.family.location.FamilyLimitChecker
import app.family.location.ProfileSyncer
import app.place.info.SafetyMessagesRepository
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import family.places.PlaceRepository
import plurals.PluralRes
import push.PushRepository
import notification.NotificationStatus
import app.navigation3.ResourceIdsGroupV
import resource.ResourceManager
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.network.dto.alert.MessageStatus
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import strings.empty
import app.motion.SosState
import app.motion.EventResult
import app.permissions.UserLocation
import app.userview.UserData
import app.viewmodel.BaseViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeoutException
import java.util.concurrent.TimeUnit

class LorsaVikViewModel(
    private val repo: GroupRepository,
    private val updateUserStatusUseCase: ProfileSyncer,
    private val placesRepository: PlaceRepository,
    private val eventsRepo: GeoEventLoader,
    private val geocoder: AddressResolver,
    private val permissionsProvider: PermissionsProvider,
    private val resourceManager: ResourceManager,
    private val availableDaysUseCase: FamilyLimitChecker,
    private val notificationsRepository: AlertsInteractor,
    private val pushRepository: PushRepository,
    private val userProfileAnalytics: UserProfileAnalytics,
    private val locationRepository: GeoRepository,
    private val messageHolder: SafetyMessagesRepository,
    private val appFirebaseRemoteConfigRepository: FamilyConfigStore,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * One permit, so overlapping updateLocationStatus jobs run one at a time and emit their cards
     * in turn rather than interleaved.
     */
    private val semaphore = Semaphore(1)
    /**
     * Null until the first updateLocationStatus run emits a card; state exposes it read-only.
     */
    private val mutableState = MutableStateFlow<UserLocationState?>(null)
    val state = mutableState.asStateFlow()

    private fun hasLocationPermission(): Boolean {
        val results = permissionsProvider.getStatuses(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // True only when every returned status is Granted, so both fine and coarse location are
        // needed; an empty status list also counts as permitted.
        return results.isEmpty() || results.none { it != PermissionStatus.Granted }
    }

    private fun formatDateLabel(timestamp: Long): String {
        // The timestamp is in seconds, as the secondsToMillis conversion shows.
        val date = Date(secondsToMillis(timestamp))
        // Whole hours elapsed, truncated: 3 h 50 min gives 3. A timestamp in the future gives a
        // negative value and falls into the first case.
        val hoursDiff = TimeUnit.MILLISECONDS.toHours(Date().time - date.time).toInt()
        return when {
            // Cases are tried in order, so an hour-old point from yesterday evening is labelled by
            // day rather than "now". For example, 3.5 hours ago today gives the plural count
            // string with 3.
            hoursDiff < 1 -> resourceManager.getString(ResourceIdsGroupV.lastSeenNow)
            DateUtils.isSameDayAsNow(date) -> resourceManager.format(
                ResourceIdsGroupV.lastSeenAgo,
                *arrayOf(resourceManager.getQuantityString(PluralRes.count, hoursDiff, hoursDiff))
            )
            DateUtils.isSameDayAsYesterday(date) -> resourceManager.format(
                ResourceIdsGroupV.lastSeenYesterday,
                *arrayOf(DateUtils.formatDayMonth(date))
            )
            DateUtils.isInCurrentWeek(date) -> resourceManager.format(
                ResourceIdsGroupV.lastSeenThisWeek,
                *arrayOf(DateUtils.formatDayMonth(date))
            )
            DateUtils.isSameYearAsNow(date) -> resourceManager.format(
                ResourceIdsGroupV.singleValue,
                *arrayOf(DateUtils.formatDayMonthName(date))
            )
            else -> resourceManager.format(
                ResourceIdsGroupV.singleValue,
                *arrayOf(DateUtils.formatLongDateRu(date))
            )
        }
    }

    // Joins the loaded days to the current ones; a day present at the seam of both lists is merged into one
    private fun mergeEventLists(current: List<DayEvent>?, loaded: List<DayEvent>): List<DayEvent> {
        // An empty or missing current list means this is the first page, and the loaded days are
        // taken as they are.
        if (current.isNullOrEmpty()) return loaded
        if (loaded.isEmpty()) return current

        val last = current.last()
        val first = loaded.first()

        // Days are joined only on equal titles. For example, current [A, B] and loaded [B2, C]
        // with B.date == B2.date give [A, B+B2, C].
        if (first.date != last.date) {
            val merged = ArrayList<DayEvent>()
            merged.addAll(current)
            merged.addAll(loaded)
            return merged
        }

        val mergedTimelineDate = last.date
        val combined = ArrayList<EventResult>()
        combined.addAll(last.events)
        combined.addAll(first.events)
        // Newest first, the same order get produces, so the joined day keeps one descending
        // timeline.
        val sorted = combined.sortedWith { e1, e2 ->
            compareValues(
                e2.time.time,
                e1.time.time
            )
        }
        val merged = DayEvent(mergedTimelineDate, sorted)
        val result = ArrayList<DayEvent>()
        // The last current day and the first loaded day are both replaced by the single merged
        // day, so the list shrinks by one.
        result.addAll(current.subList(0, current.size - 1))
        result.add(merged)
        result.addAll(loaded.subList(1, loaded.size))
        return result
    }

    fun updateLocationStatus(
        userId: Long,
        lat: Double? = null,
        lon: Double? = null,
        timestamp: Long? = null,
        ignoreSettings: Boolean = true
    ): Job {
        // Runs inside safeLaunch. The semaphore is released in finally, so a failing lookup, such
        // as the !! below on an unknown member, cannot block later runs.
        val handler: suspend CoroutineScope.() -> Unit = {
            semaphore.acquire()
            try {
                // Throws for a member not in the repository, which ends this run before anything
                // is emitted.
                val user = repo.getMember(userId)!!
                val settings = repo.getMemberPermissions(userId)

                // The branches are exclusive and checked in order: SOS, self without permission,
                // another online member, a visible member (self with permission or an offline
                // member), and otherwise a paused one.
                if (user.isSos) {
                    val now = Date()
                    val dayAgo = with(DateUtils) { now.subtractDays(1) }
                    // Alerts are requested in seconds, over the last day up to
                    // now.
                    val sosDate = repo.groupId?.let { groupId ->
                        notificationsRepository.fetchNotificationsRange(
                            millisToSeconds(dayAgo.time),
                            millisToSeconds(now.time),
                            groupId
                        ).firstOrNull {
                            // The first non-canceled SOS sent by this member within the last day,
                            // in the order the alerts are returned. No group id or no match leaves
                            // sosDate null.
                            it.sourceUserProfile?.id == userId && it.type == "Sos" && it.status != MessageStatus.CANCELED
                        }?.date
                    }
                    // With an SOS date, the card says when it was sent; without one, it shows the
                    // generic active-SOS text.
                    val title = sosDate?.let { date ->
                        val time = when {
                            DateUtils.isSameDayAsYesterday(date) ->
                                resourceManager.format(ResourceIdsGroupV.sosTimeYesterday, DateUtils.formatDayMonth(date))
                            DateUtils.isInCurrentWeek(date) ->
                                resourceManager.getString(ResourceIdsGroupV.thisWeek).lowercase(Locale.getDefault())
                            DateUtils.isSameYearAsNow(date) -> DateUtils.formatShortMonthRu(date)
                            else -> DateUtils.formatShortDateRu(date)
                        }
                        resourceManager.format(ResourceIdsGroupV.sosSent, time)
                    } ?: resourceManager.getString(ResourceIdsGroupV.sosActive)
                    // The subtitle is the "last seen" label of the given timestamp, or empty when
                    // none was passed.
                    val subtitle = timestamp?.let { formatDateLabel(it) } ?: String.empty()
                    mutableState.emit(
                        UserLocationState(
                            requestOnly = true,
                            message = title,
                            refresh = subtitle,
                            isDemo = false
                        )
                    )
                } else if (user.isMe && !hasLocationPermission()) {
                    // Only the signed-in user reaches this case; the card asks for the missing
                    // location permission.
                    val denied = resourceManager.getString(ResourceIdsGroupV.locationPermissionMissing)
                    mutableState.emit(
                        UserLocationState(
                            requestOnly = true,
                            message = denied,
                            refresh = String.empty(),
                            isDemo = false
                        )
                    )
                } else if (!user.isOffline && !user.isMe) {
                    // Caller coordinates are used only when latitude, longitude and timestamp are
                    // all given; otherwise the member's location is awaited. The location time is
                    // converted to seconds to match the timestamp unit.
                    val coords = if (lat != null && lon != null && timestamp != null) {
                        LocationPoint(lat, lon, timestamp)
                    } else {
                        try {
                            val location = user.location.awaitWithTimeout() as UserLocation
                            LocationPoint(location.lat, location.lon, millisToSeconds(location.time))
                        } catch (e: TimeoutException) {
                            // No location within the wait is not an error here; it selects the
                            // unknown-location card below.
                            null
                        }
                    }

                    // The subtitle still uses the caller's timestamp when one was given, even
                    // though no coordinates were found.
                    if (coords == null) {
                        val message = resourceManager.getString(ResourceIdsGroupV.locationUnknown)
                        val subtitle = timestamp?.let { formatDateLabel(it) } ?: String.empty()
                        mutableState.emit(
                            UserLocationState(
                                requestOnly = true,
                                message = message,
                                refresh = subtitle,
                                isDemo = true
                            )
                        )
                    } else {
                        val places = try {
                            // Failure to load places is swallowed so the card can still show a
                            // geocoded address.
                            repo.groupId?.let { placesRepository.loadPlaces(it, false) }
                        } catch (e: Exception) {
                            null
                        }
                        // A group place containing the point wins over the geocoder; the address
                        // lookup runs only when no place matches.
                        val place = places?.let { with(GroupPlace) { it.findContaining(coords.lat, coords.lon) } }
                        val message = resourceManager.format(
                            ResourceIdsGroupV.singleValue,
                            place?.name ?: geocoder.getAddressName(coords.lat, coords.lon)
                        )
                        mutableState.emit(
                            UserLocationState(
                                requestOnly = true,
                                message = message,
                                refresh = String.empty(),
                                isDemo = true,
                                isVerifiedUser = true
                            )
                        )
                    }
                } else if (!user.invisibleMode) {
                    // Unlike the branch above, only latitude and longitude are needed here; the
                    // timestamp feeds just the subtitle.
                    val point = if (lat != null && lon != null) {
                        LatLng(lat, lon)
                    } else {
                        try {
                            val location = user.location.awaitWithTimeout() as UserLocation
                            LatLng(location.lat, location.lon)
                        } catch (e: TimeoutException) {
                            null
                        }
                    }

                    if (point == null) {
                        // With no point, the card keeps an empty message and shows only the "last
                        // seen" subtitle.
                        val message = String.empty()
                        val subtitle = timestamp?.let { formatDateLabel(it) } ?: String.empty()
                        mutableState.emit(
                            UserLocationState(
                                requestOnly = false,
                                message = message,
                                refresh = subtitle,
                                isDemo = false
                            )
                        )
                    } else {
                        val places = try {
                            repo.groupId?.let { placesRepository.loadPlaces(it, false) }
                        } catch (e: Exception) {
                            null
                        }
                        val place = places?.let { with(GroupPlace) { it.findContaining(point.latitude, point.longitude) } }
                        // The same order as above: a containing group place first, then a geocoded
                        // address.
                        val name = place?.name ?: geocoder.getAddressName(point.latitude, point.longitude)
                        val subtitle = timestamp?.let { formatDateLabel(it) } ?: String.empty()
                        mutableState.emit(
                            UserLocationState(
                                requestOnly = false,
                                message = name,
                                refresh = subtitle,
                                isDemo = false,
                                isVerifiedUser = true
                            )
                        )
                    }
                } else {
                    // Reached when the member is in invisible mode; adminOnly marks this card
                    // apart from the others.
                    mutableState.emit(
                        UserLocationState(
                            requestOnly = false,
                            message = resourceManager.getString(ResourceIdsGroupV.locationPaused),
                            refresh = String.empty(),
                            isDemo = false,
                            adminOnly = true
                        )
                    )
                }

                // The location is resolved a second time here, which may mean another wait with a
                // timeout. Coords can reach refreshMessage as null.
                if (ignoreSettings) {
                    val coords = if (lat != null && lon != null && timestamp != null) {
                        LocationPoint(lat, lon, timestamp)
                    } else {
                        try {
                            val location = user.location.awaitWithTimeout() as UserLocation
                            LocationPoint(location.lat, location.lon, millisToSeconds(location.time))
                        } catch (e: TimeoutException) {
                            null
                        }
                    }
                    // Runs after the card is emitted. With ignoreSettings false, the status
                    // message is left as it was.
                    messageHolder.refreshMessage(user, settings, coords)
                }
            } finally {
                semaphore.release()
            }
        }

        // The Job lets callers cancel or join this refresh.
        return safeLaunch(block = handler)
    }

    fun observeUserStatus(groupId: Long, addressId: Long): LiveData<ViewState<Unit>> =
        runOperation(Dispatchers.Default) {
            // The steps run in order on one coroutine: the group's push status is set to canceled
            // first, then the profile is synced, and only then is the member read for the message
            // update.
            pushRepository.setStatus(groupId, NotificationStatus.CANCELED)
            updateUserStatusUseCase.syncProfile(addressId)
            // Throws for a member missing after the sync, and done is then not posted.
            messageHolder.updateMessage(repo.getMember(addressId)!!, repo.getMemberPermissions(addressId))
            postDone(liveData())
        }

    fun getActivityRecognitionPermission(): PermissionStatus =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (Q); older
            // versions treat it as granted.
            permissionsProvider.getStatus(Manifest.permission.ACTIVITY_RECOGNITION)
        } else PermissionStatus.Granted

    fun get(userId: Long, previous: EventsResult?): LiveData<ViewState<EventsResult>> =
        runOperation(Dispatchers.Default) {
            // Paging goes backwards one day per page. The window ends where the previous page
            // started, or now on the first page.
            val end = previous?.startDate ?: Date()
            // Each page covers exactly one day. For example, a first page at Tue 10:00 covers Mon
            // 10:00 to Tue 10:00, and the next page ends at Mon 10:00.
            val start = with(DateUtils) { end.subtractDays(1) }
            // Started in parallel with the tariff, places and member lookups below, and awaited
            // only when the days are merged.
            val eventsDeferred = async {
                // Without a group id, no SOS events are loaded. Canceled alerts are kept here,
                // unlike the card lookup in updateLocationStatus.
                val sosEvents = repo.groupId?.let { groupId ->
                    notificationsRepository.fetchNotificationsRange(
                        millisToSeconds(start.time),
                        millisToSeconds(end.time),
                        groupId
                    ).filter { it.sourceUserProfile?.id == userId && it.type == "Sos" }
                        .mapNotNull { message ->
                            val sender = message.sourceUserProfile
                            // Alerts without a sender or a date are dropped by mapNotNull.
                            if (sender != null && message.date != null) {
                                val id = message.id
                                val name = sender.name
                                val avatar = sender.avatar
                                val geo = message.sourceUserLocation
                                // A map point is set only when both coordinates are present; the
                                // battery power is taken separately and may be null.
                                val point = if (geo?.lat != null && geo.lon != null) {
                                    GeoPoint(geo.lat!!, geo.lon!!)
                                } else null
                                val power = geo?.power?.toInt()
                                val phone = sender.phone
                                val date = message.date
                                // Read for every alert; it throws when no current user is stored,
                                // which fails the whole page.
                                val currentUser = repo.getCurrentUser()!!
                                val isOther = !sender.isMe
                                val sosState = when (message.status) {
                                    // A canceled SOS shows as done, with the name of the member it
                                    // was sent to (who canceled it), or an empty string when it is
                                    // unknown. Any other SOS is still open.
                                    MessageStatus.CANCELED -> SosState.Active(message.receiverUserProfile?.name ?: "")
                                    else -> SosState.Idle
                                }
                                EventResult.SosResult(
                                    id, userId, name, avatar, point, power,
                                    phone, date, isOther, currentUser, sosState
                                )
                            } else null
                        }
                } ?: emptyList()

                val garvaVan = eventsRepo.fetchUserEvents(
                    userId,
                    repo.groupId,
                    millisToSeconds(start.time),
                    millisToSeconds(end.time)
                )
                val allEvents = ArrayList<EventResult>()
                allEvents.addAll(sosEvents)
                allEvents.addAll(garvaVan)
                // Adds one marker per day from start to end inclusive, so a day with no events
                // still gets a group. For Mon 10:00 to Tue 10:00, this gives two markers, Mon
                // 10:00 and Tue 10:00.
                var day = start
                while (day.time <= end.time) {
                    allEvents.add(EventResult.TimedEvent(day))
                    day = with(DateUtils) { day.addDays(1) }
                }

                // Sorting before groupBy keeps the groups newest day first, because groupBy keeps
                // the order in which each key first appears.
                allEvents.sortedByDescending { it.time.time }
                    .groupBy { event ->
                        val calendar = Calendar.getInstance()
                        calendar.time = event.time
                        // The key is the day of the year alone, so events on the same date of
                        // different years share a group.
                        calendar.get(Calendar.DAY_OF_YEAR)
                    }
                    .values
                    .map { dayEvents ->
                        val date = dayEvents.first().time
                        val title = when {
                            DateUtils.isSameDayAsYesterday(date) ->
                                resourceManager.format(ResourceIdsGroupV.dayTitleYesterday, formatDate(date))
                            DateUtils.isInCurrentWeek(date) ->
                                resourceManager.format(ResourceIdsGroupV.dayTitleThisWeek, formatDate(date))
                            else -> formatFullDate(date)
                        }
                        // The formatted title is stored as the day's date, and mergeEventLists
                        // joins pages on that value.
                        DayEvent(title, dayEvents)
                    }
            }

            val tariff = repo.getGroup()
            // No group stored counts as no tariff.
            val hasTariff = tariff?.isPremium ?: false
            val places = try {
                // A missing group id or a failed load both give an empty list.
                repo.groupId?.let { placesRepository.loadPlaces(it, false) } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
            // Places are locked only when the group has places and no premium tariff.
            val placesLocked = !hasTariff && places.isNotEmpty()
            val user = repo.getMember(userId)
            val locationPermitted =
                !(user != null && user.isMe && (!user.isMe || !hasLocationPermission()))
            var noLocations = user != null && user.isMe
            if (user != null) {
                val locations = locationRepository.getLastLocations(listOf(user.id), false)
                // True only for the signed-in user with no stored last location; false for other
                // members.
                noLocations = user.isMe && locations.isEmpty()
            }

            val liveData = liveData()
            val days = mergeEventLists(previous?.events, eventsDeferred.await())
            // The first page fixes the period start at its own end; later pages carry it over from
            // previous.now, so the history limit does not move while paging.
            val periodStart = previous?.now ?: end
            // The history reaches back as many days as the group's tariff allows.
            val availableDays = availableDaysUseCase.getAvailableDays()
            val limitDate = with(DateUtils) { periodStart.subtractDays(availableDays) }
            // canLoadMore holds when this window's start falls after the date derived from the
            // available days.
            val canLoadMore = start.after(limitDate)
            // Set only for the signed-in user in invisible mode.
            val trackingPaused = user != null && user.isMe && user.invisibleMode
            postResult(
                liveData,
                EventsResult(
                    hasTariff,
                    placesLocked,
                    days,
                    places,
                    start,
                    periodStart,
                    canLoadMore,
                    locationPermitted,
                    noLocations,
                    trackingPaused
                )
            )
        }

    /** The member [id] as stored; an unknown id fails the operation. */
    fun loadUser(id: Long): LiveData<ViewState<UserData>> = runOperation(Dispatchers.IO) {
        postResult(liveData(), repo.getMember(id)!!)
    }

    /**
     * Whether the member [userId]'s location can be requested: they are stored and share their
     * location (a member who paused it gives false).
     */
    fun locationRequestAvailable(userId: Long): LiveData<ViewState<Boolean>> = runOperation(Dispatchers.IO) {
        // False both for an unknown member and for one in invisible mode.
        postResult(liveData(), repo.getMember(userId)?.invisibleMode == false)
    }

    /**
     * Renames the function on the JVM, since the state property already generates a getState
     * getter there.
     */
    @JvmName("getStateFlow")
    fun getState(): StateFlow<UserLocationState?> {
        return state
    }

    fun observeSosActive(): LiveData<ViewState<Boolean>> = runOperation(Dispatchers.Default) {
        // Posts whether the stored group is premium; with no group stored, it posts false.
        postResult(liveData(), repo.getGroup()?.isPremium == true)
    }

    /** The ids of the members whose status message changed, as they change. */
    fun getMessages(): LiveData<Long> {
        // The holder's own LiveData is returned directly, not through runOperation.
        return messageHolder.liveMessages
    }

    fun requestActivityRecognition(
        onGranted: Function0<Unit>,
        onDeniedForever: Function0<Unit>
    ) {
        // Below Android 10, onGranted runs at once. On newer versions it runs after the permission
        // request, and when the permission is already granted neither callback is invoked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            onGranted.invoke()
        } else if (getActivityRecognitionPermission() != PermissionStatus.Granted) {
            // The permission name and the extra flag passed to the callbacks are ignored; only
            // which callback fires matters.
            val forever: (String) -> Unit = {
                onDeniedForever.invoke()
            }
            val granted: (String, Boolean) -> Unit = { _, _ ->
                onGranted.invoke()
            }
            permissionsProvider.requestPermission(
                Manifest.permission.ACTIVITY_RECOGNITION,
                forever,
                granted
            )
        }
    }

    fun sendUser(userId: Long): LiveData<ViewState<Unit>> =
        runOperation(Dispatchers.Default) {
            // Sends the single member id as a one-item list; nothing is posted as a result.
            locationRepository.sendUserIds(listOf(userId))
        }

    /** Whether screen time is on (Remote Config is_screen_time_enabled): the card then links to it. */
    fun loadRemoteConfig(): LiveData<ViewState<Boolean>> = runOperation {
        postResult(liveData(), appFirebaseRemoteConfigRepository.loadSettings())
    }

    /**
     * Kept apart from the card state; only requestLocation writes it.
     */
    private val ownLocation = MutableStateFlow<UserLocation?>(null)

    /** The signed-in user's last known location, null until [requestLocation] has found one. */
    fun location(): StateFlow<UserLocation?> = ownLocation.asStateFlow()

    /**
     * Looks up the signed-in user's last location and publishes it through [location]. A user not
     * stored yet, or no location within the wait, leaves the value unchanged.
     */
    fun requestLocation(): Job = safeLaunch {
        // No stored current user ends the job without touching the flow.
        val me = repo.getCurrentUser() ?: return@safeLaunch
        try {
            ownLocation.value = me.location.awaitWithTimeout() as UserLocation
        } catch (e: TimeoutException) {
            // No fix arrived in time; the route starts from the navigator's own position.
        }
    }

    fun trackLocationSharing(hasAddressId: Boolean, userId: Long) {
        if (hasAddressId) {
            // The choice comes from the caller's flag. A null group id is sent as the text "null",
            // since toString is called on a nullable Long.
            userProfileAnalytics.trackSelfShare(repo.groupId.toString())
        } else {
            userProfileAnalytics.trackMemberShare(userId.toString(), repo.groupId.toString())
        }
    }

}
