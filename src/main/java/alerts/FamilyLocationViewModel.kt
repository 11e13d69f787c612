/*
 * Builds the map-screen data for a family group's members: marker lists, a merged power and
 * location stream for one user, a place name for a point, and checks such as whether a place may
 * be added. refreshLocations seeds the locations LiveData from one-shot repository reads, then
 * registers a single member-list observer. Each member-list emission replaces the location and
 * permission observers, and each emission from those rebuilds all markers through updateMarkers.
 * Most public calls run inside runOperation and report through postSuccess or postDone on
 * liveData. onCleared removes the member-list observer registered by subscribeUsers.
 */
package alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import app.viewmodel.BaseViewModel
import app.battery.CounterSource
import app.extensions.anyMatch
import app.extensions.awaitWithTimeout
import app.errors.ErrorHandler
import repository.GroupRepository
import app.family.location.AddressResolver
import app.family2.FamilyErrorType
import app.family2.MainScreenUserInfo
import app.family2.toMainScreenUserInfo
import app.family2.UserFlagsInfo
import app.map.GeoPoint
import app.permissions.UserLocation
import app.permissions.UserPermissions
import app.place.info.LocationInfo
import app.place.info.SafetyMessagesRepository
import app.preferences.ExtendedPreferences
import app.preferences.UserPreferences
import app.userview.UserData
import family.places.PlaceRepository
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.main.vm.data.CannotAddPlaceException
import ru.brivarix.safety.family.places.domain.data.GroupPlace

/**
 * Holds the repositories and preference stores that the operations below read from, and passes
 * errorHandler to BaseViewModel.
 */
class FamilyLocationViewModel(
    private val familyRepository: GroupRepository,
    private val batteryChecker: CounterSource,
    private val markerMessageHolder: SafetyMessagesRepository,
    private val geoCodingUseCase: AddressResolver,
    private val placesRepository: PlaceRepository,
    private val config: FamilyConfigStore,
    private val localStorage: UserPreferences,
    private val sessionStorage: ExtendedPreferences,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * Set once by subscribeUsers and cleared in onCleared. While it is non-null, later
     * refreshLocations calls register no extra member-list observer.
     */
    private var disposer: (() -> Unit)? = null

    /**
     * Marker list handed out by refreshLocations; updateMarkers replaces it through postValue, so
     * it can be written from background threads.
     */
    private val locations = MutableLiveData(emptyList<MainScreenUserInfo>())

    /**
     * Rules applied in order: no group, or a group whose only member is the caller, gives
     * NoFamily. A premium group is always allowed. Otherwise a place may be added only while the
     * group has none, so a group with one saved place gets TooManyPlaces.
     */
    fun canAddPlace() = runOperation<Unit> {
        familyRepository.groupId ?: throw CannotAddPlaceException(FamilyErrorType.NoFamily)
        val users = familyRepository.getMembers()
        if (users.size == 1) throw CannotAddPlaceException(FamilyErrorType.NoFamily)
        val group = familyRepository.getGroup()
        if (group?.isPremium == true) {
            postDone(liveData)
            return@runOperation
        }
        val familyId = familyRepository.groupId
        if (familyId == null) {
            postDone(liveData)
            return@runOperation
        }
        val places = placesRepository.loadPlaces(familyId, false)
        if (places.isNotEmpty()) throw CannotAddPlaceException(FamilyErrorType.TooManyPlaces)

        postDone(liveData)
    }

    /**
     * Markers are first built with no location list, so every member starts without a position
     * until the location observer delivers one.
     */
    fun refreshLocations() = runOperation {
        withContext(Dispatchers.Default) {
            val members = familyRepository.getMembers()
            val getAllMemberPermissions = familyRepository.getAllMemberPermissions()
            updateMarkers(members, getAllMemberPermissions, null)
            // observeForever must be called on the main thread, so subscription switches back to
            // the viewModelScope context from Dispatchers.Default.
            withContext(viewModelScope.coroutineContext) {
                subscribeUsers()
            }
        }
        // Posts the LiveData itself rather than a snapshot, so callers keep receiving later marker
        // rebuilds.
        postSuccess(liveData, locations)
    }

    /**
     * Uses the first member flagged as admin; with no admin, or an admin without a name, the
     * result is an empty string.
     */
    suspend fun getGroupName(): String {
        return familyRepository
            .getMembers()
            .find { it.isAdmin }
            ?.name
            .orEmpty()
    }

    /**
     * A saved group place that contains the point takes precedence over reverse geocoding. Without
     * a group id, the place lookup is skipped and the address is used.
     */
    fun getPlaceName(location: GeoPoint) = runOperation {
        val familyId = familyRepository.groupId
        val places = familyId?.let { placesRepository.loadPlaces(it, false) }
        val found = places?.let { with(GroupPlace) { it.findContaining(location.latitude, location.longitude) } }
        if (found != null) {
            postSuccess(liveData, LocationInfo.Named(found.name, found.preset.iconResId))
        } else {
            val addr = geoCodingUseCase.getAddressName(location.latitude, location.longitude)
            postSuccess(liveData, LocationInfo.Address(addr))
        }
    }

    fun getMemberSettings() = runOperation {
        postSuccess(liveData, config.fetchStatus())
    }

    fun getLiveUsers(): LiveData<List<UserData>> {
        return familyRepository.observeMemberList()
    }

    suspend fun countUsersWithId(userId: Long) = familyRepository
        .getMembers()
        .anyMatch { it.id == userId }

    fun getLocationsLive() = runOperation {
        val result = familyRepository.getCurrentUser()
        postSuccess(liveData, result)
    }

    /**
     * Posts nothing and leaves liveData untouched when there is no current user.
     */
    fun getCombinedLocations() = runOperation {
        val merged = MediatorLiveData<MainScreenUserInfo>()
        val source = familyRepository.getCurrentUser() ?: return@runOperation
        // A power reading that does not arrive in time is stored as -1.
        val initValue = try {
            (source.power.awaitWithTimeout() as Number).toInt()
        } catch (e: TimeoutException) {
            -1
        }

        val powerRef = AtomicInteger(initValue)
        // Seeded with the location's current value, so the first callback from that source posts
        // only if the value differs. The merged stream has no value until either source changes
        // from what was captured here.
        val locRef = AtomicReference(source.location.value as? UserLocation)

        // Each callback rebuilds the full info from the last stored value of the other source.
        merged.addSource(source.power) { pwr ->
            if (pwr != null && powerRef.get() != pwr) {
                powerRef.set((pwr as Number).toInt())

                val loc = locRef.get()
                merged.postValue(
                    source.toMainScreenUserInfo(
                        loc?.let { GeoPoint(it.lat, it.lon) },
                        loc?.radius,
                        loc?.time,
                        powerRef.get()
                    ) { markerMessageHolder.getMessage(source.id) }
                )
            }
        }
        merged.addSource(source.location) { value ->
            val loc = value as? UserLocation
            // A null or non-UserLocation value still counts as a change when a location was stored
            // before, and it posts info without coordinates.
            if (locRef.get() != loc) {
                Timber.d("newLoc = $loc")
                locRef.set(loc)
                merged.postValue(
                    source.toMainScreenUserInfo(
                        loc?.let { GeoPoint(it.lat, it.lon) },
                        locRef.get()?.radius,
                        loc?.time,
                        powerRef.get()
                    ) { markerMessageHolder.getMessage(source.id) }
                )
            }
        }
        postSuccess(liveData, merged)
    }

    /**
     * Posts the boolean from shouldSkipLocationUpdate for this member.
     */
    fun getUserLocation(userId: Long) = runOperation {
        val result = shouldSkipLocationUpdate(userId)
        postSuccess(liveData, result)
    }

    fun getUserLastLocation(userId: Long) = runOperation {
        // Throws if the member id is unknown.
        val result = familyRepository.getMember(userId)!!
        // Positional: sos, offline, invisibleMode.
        val info = UserFlagsInfo(
            result.isSos,
            result.isOffline,
            result.invisibleMode
        )
        postSuccess(liveData, info)
    }

    /**
     * Returns false for an unknown user, for the result of getCurrentUser itself, for a
     * "FeaturePhone" platform in any letter case, when that result is in invisible mode, or when
     * no permission record exists. A battery reading of 15 gives true.
     */
    private suspend fun shouldSkipLocationUpdate(userId: Long): Boolean {
        val otherUser = familyRepository.getMember(userId) ?: return false
        val me = familyRepository.getCurrentUser()!!
        if (me.id == userId) return false
        if ("FeaturePhone".equals(otherUser.platform, ignoreCase = true)) return false

        val currentUser = familyRepository.getCurrentUser()!!
        if (currentUser.invisibleMode) return false
        // Battery-saving mode alone is enough for true; the permission record is not consulted in
        // that case.
        if (otherUser.powerEconomy || (otherUser.power.awaitWithTimeout() as Number).toInt() < 20) return true

        val permissions = familyRepository.getMemberPermissions(userId) ?: return false
        // Gives false only when foreground, background and exact geolocation are all granted and
        // battery optimization is being ignored. Missing foreground or background permission, or
        // non-exact location, gives true. For example, all four flags true gives false; exact
        // false gives true.
        return if (permissions.isGeolocation && permissions.isGeolocationBackground) {
            if (permissions.isGeolocationExact) !permissions.isIgnoringOptimization else true
        } else {
            true
        }
    }

    private fun subscribeUsers() {
        if (disposer == null) {
            val observer = Observer<List<UserData>> { onUsersChanged(it) }
            val liveUsers = familyRepository.observeMemberList()

            liveUsers.observeForever(observer)
            disposer = { liveUsers.removeObserver(observer) }
        }
    }

    /**
     * Runs for every member-list emission. It tears down the previous location and permission
     * observers before registering new ones, so only one pair is active and it is tied to this
     * emission's users.
     */
    private fun onUsersChanged(users: List<UserData>) {
        cleanups.forEach { it() }
        cleanups.clear()

        // Each updateMarkers call rebuilds every marker, so it gets the latest of both lists as
        // they are when it runs; a list not received yet counts as having no entry for any user.
        var latestLocations: List<UserLocation>? = null
        var latestPermissions: List<UserPermissions>? = null
        // Each call launches its own coroutine that reads the two captured lists only when it
        // runs.
        fun rebuildMarkers() {
            viewModelScope.launch {
                withContext(Dispatchers.Default) {
                    updateMarkers(users, latestPermissions, latestLocations)
                }
            }
        }
        rebuildMarkers()

        fun onMarkerMessagesChanged(list: List<UserLocation>) {
            latestLocations = list
            rebuildMarkers()
        }
        val locationsObserver = Observer<List<UserLocation>> { onMarkerMessagesChanged(it) }

        fun onPlacesUpdated(list: List<UserPermissions>) {
            latestPermissions = list
            rebuildMarkers()
        }
        val permissionsObserver = Observer<List<UserPermissions>> { onPlacesUpdated(it) }

        val locationsLive = familyRepository.observeOtherMemberLocations()
        // observeForever delivers an already-set value right away, which triggers an immediate
        // rebuild with that list.
        locationsLive.observeForever(locationsObserver)

        val permissionsLive = familyRepository.observeMemberPermissions()
        permissionsLive.observeForever(permissionsObserver)
        // Removal is deferred to the next onUsersChanged, which runs the registered cleanups
        // first.
        cleanups += {
            locationsLive.removeObserver(locationsObserver)
            permissionsLive.removeObserver(permissionsObserver)
        }
    }

    private fun updateMarkers(
        users: List<UserData>,
        other: List<UserPermissions>?,
        userLocations: List<UserLocation>?
    ) {
        // Builds one marker per user. The location and permission entries are matched by userId,
        // and a missing list or entry gives null for that user.
        locations.postValue(users.map { user ->
            val userLoc = userLocations?.find { it.userId == user.id }
            val permission = other?.find { it.userId == user.id }
            // The cached safety message is refreshed before the marker is built, so the getMessage
            // lambda below reads the updated entry.
            markerMessageHolder.refreshMessageFromCache(user, permission, userLoc)
            user.toMainScreenUserInfo(
                userLoc?.let { GeoPoint(it.lat, it.lon) },
                userLoc?.radius,
                userLoc?.time,
                // the own device reports its battery level locally
                userLoc?.let {
                    (if (user.isMe) null else it.power) ?: batteryChecker.getCount()
                }
            ) { markerMessageHolder.getMessage(user.id) }
        })
    }

    /**
     * Only the member-list observer is removed here; the location and permission observers are
     * held in cleanups.
     */
    override fun onCleared() {
        super.onCleared()
        disposer?.invoke()
        disposer = null
    }
}
