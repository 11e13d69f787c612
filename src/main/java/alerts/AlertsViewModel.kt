/*
 * Backs an alerts screen. Each load method runs its work in runLoadTask and posts results to
 * liveData with postSuccess or postDone. SOS and loud-signal alerts go through the alerts
 * interactor, addresses come from the geocoder, and members come from the group repository. A
 * network callback resends the SOS through loadGroupTitle only while considerConnected is false,
 * so setActive has to record whether the last send got through. The shouldShow checks compare
 * timestamps in user preferences against a one-day window, and the update methods write those
 * timestamps.
 */
package alerts

import android.app.NotificationManager
import app.viewstate.ViewState
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import app.extensions.awaitWithTimeout
import app.family.location.AddressResolver
import app.family.location.ProfileSyncer
import app.family.model.Subscription
import repository.GroupRepository
import app.family.sync.GroupsRepository
import app.map.GeoPoint
import app.permissions.UserLocation
import app.permission.manager.PermissionsProvider
import app.place.info.SafetyMessagesRepository
import app.preferences.UserPreferences
import notification.NotificationStatus
import push.PushRepository
import app.error.ErrorHandler
import app.userview.UserData
import app.viewmodel.BaseViewModel
import family.alerts2.AlertsInteractor

import com.google.android.gms.maps.model.LatLng

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AlertsViewModel(
    private val alertRepository: AlertsInteractor,
    private val groupsRepository: GroupsRepository,
    private val familyRepository: GroupRepository,
    private val updateStatusUseCase: ProfileSyncer,
    private val appLocalStorage: UserPreferences,
    errorHandler: ErrorHandler,
    private val geoCoder: AddressResolver,
    private val permissionsProvider: PermissionsProvider,
    private val pushRepository: PushRepository,
    private val updateUserStatusUseCase: ProfileSyncer,
    private val messageHolder: SafetyMessagesRepository,
    private val notificationManager: NotificationManagerCompat
) : BaseViewModel(errorHandler) {

    /**
     * Runs the geocoder call in an async on viewModelScope and awaits it at once. The caller
     * suspends until the address arrives, while the lookup runs as a child of viewModelScope
     * rather than of the caller's coroutine.
     */
    private suspend fun getAddressName(latitude: Double, longitude: Double): String =
        viewModelScope.async {
            return@async geoCoder.getAddressName(latitude, longitude)
        }.await()

    /**
     * Adds no capabilities or transports beyond what the builder supplies by default.
     */
    private fun getNetworkRequest() = NetworkRequest.Builder().build()

    /**
     * Starts true, so a returning network resends nothing until setActive(false) is called.
     */
    var considerConnected: Boolean = true

    /** Marks whether the last SOS got through; while false, a returning network sends it again. */
    fun setActive(active: Boolean) {
        considerConnected = active
    }

    /**
     * Cancels the push status before syncing the profile for groupId. The !! throws if the
     * repository has no member for groupId, and then the safety message is not updated and
     * postDone is never reached.
     */
    fun sendAlertWithDelay(userStatusId: Long, groupId: Long): LiveData<ViewState<Unit>> =
        runLoadTask(Dispatchers.Default) {
            pushRepository.setStatus(userStatusId, NotificationStatus.CANCELED)
            updateUserStatusUseCase.syncProfile(groupId)
            val user = familyRepository.getMember(groupId)!!
            val users = familyRepository.getMemberPermissions(groupId)
            messageHolder.updateMessage(user, users)

            postDone(liveData)
        }

    /**
     * The task itself posts nothing when it registers. Its liveData only receives postDone later,
     * from onAvailable, after a resend has started.
     */
    fun networkState(context: Context): LiveData<ViewState<Unit>> = runLoadTask {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Sends the SOS again (loadGroupTitle) once the network comes back after a send failed
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Nothing is resent while considerConnected is true.
                if (!considerConnected) {
                    // The LiveData that loadGroupTitle returns is discarded here, so the resend's
                    // own result reaches no caller of networkState.
                    loadGroupTitle()
                    postDone(liveData)
                }
            }
        }
        cm.registerNetworkCallback(getNetworkRequest(), networkCallback)
        // The callback lives as long as this view model.
        cleanups += { cm.unregisterNetworkCallback(networkCallback) }
    }


    /**
     * Posts twice: first the raw coordinates, then the resolved address. For example, lat 52.5 and
     * lon 13.4 post "52.5 13.4" first. It ends without posting anything if there is no current
     * user, no location, or the awaited value is not a UserLocation.
     */
    fun loadAddresses(): LiveData<ViewState<String>> = runLoadTask {
        val user = familyRepository.getCurrentUser() ?: return@runLoadTask
        val location = user.location ?: return@runLoadTask
        (location.awaitWithTimeout() as? UserLocation)?.let {
            val str = "${it.lat} ${it.lon}"
            postSuccess(liveData, str)
            val address = geoCoder.getAddressName(it.lat, it.lon)
            postSuccess(liveData, address)
        }
    }

    fun fetchAddressByLatLng(lat: Double, lng: Double): LiveData<ViewState<String>> = runLoadTask {
        val address = getAddressName(lat, lng)
        postSuccess(liveData, address)
    }

    /**
     * Looks the points up one at a time, so the list keeps the input order with one address per
     * point. An empty input posts an empty list.
     */
    fun getAddressListByLatLng(coordinates: List<GeoPoint>): LiveData<ViewState<List<String>>> =
        runLoadTask(Dispatchers.Default) {
            val addresses = mutableListOf<String>()
            coordinates.forEach {
                val address = geoCoder.getAddressName(it.latitude, it.longitude)
                addresses.add(address)
            }
            postSuccess(liveData, addresses)
        }

    fun loadUserLocation(): LiveData<ViewState<LatLng>> = runLoadTask {
        // Unlike loadAddresses, a missing user, or a location that is not a UserLocation, throws
        // here instead of ending quietly.
        val user = familyRepository.getCurrentUser()!!
        val location = user.location.awaitWithTimeout() as UserLocation

        val latLng = LatLng(location.lat, location.lon)
        postSuccess(liveData, latLng)
    }

    fun updateLastUpdateTime() {
        // Stored as "displayTimeForOptimization", the battery-optimization prompt time.
        appLocalStorage.setExpiry(System.currentTimeMillis())
    }

    /**
     * Returns true when the app is exempt from battery optimizations for its package.
     */
    fun hasBatterySettingsChanged(context: Context): Boolean {
        val pm = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.applicationContext.packageName)
    }


    /**
     * Posts the current user's isSos flag. The !! throws when there is no current user.
     */
    fun loadOnboardingStateFlow(): LiveData<ViewState<Boolean>> = runLoadTask {
        val user = familyRepository.getCurrentUser()!!
        val sos = user.isSos
        postSuccess(liveData, sos)
    }

    /**
     * The window is one day, which is 86,400,000 ms. With no stored time (0), it returns true
     * exactly when GPS is off. With GPS off and a stored time 30 hours old, it returns true. With
     * a stored time 2 hours old, or with GPS on, it returns false.
     */
    fun shouldShowLocation(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // "displayTimeForGps": when the GPS prompt was last shown.
        val lastTimeLocationEnabled = appLocalStorage.offset
        return when {
            lastTimeLocationEnabled == 0L -> !isLocationEnabled
            !isLocationEnabled &&
                    lastTimeLocationEnabled < System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(
                        1,
                        TimeUnit.DAYS
                    ) -> true
            else -> {
                false
            }
        }
    }

    /**
     * Checks no system state. It returns true when nothing is stored or when the stored dismissal
     * is over a day old.
     */
    fun shouldShowLocationAgain(): Boolean {
        // "displayTimeForBackgroundLocation": when the location prompt was last dismissed.
        val lastTimeLocationIgnore = appLocalStorage.retryDelay
        return when {
            lastTimeLocationIgnore == 0L -> true
            lastTimeLocationIgnore < System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(
                1,
                TimeUnit.DAYS
            ) -> true
            else -> false
        }
    }

    fun shouldShowNotifications(): Boolean {
        var isNotificationEnable = notificationManager.areNotificationsEnabled()
        if (isNotificationEnable) {
            // On O and later, a single channel at IMPORTANCE_NONE is enough to treat notifications
            // as disabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channels = notificationManager.notificationChannels
                isNotificationEnable =
                    channels.firstOrNull { (it.importance == NotificationManager.IMPORTANCE_NONE) } == null
            }
        }
        // "displayTimeForPush": when the notifications prompt was last shown.
        val lastTimeShow = appLocalStorage.sessionStart
        // Same one-day rule as shouldShowLocation: with nothing stored, the result is just whether
        // notifications are off. Otherwise it needs both a stored time over a day old and
        // notifications off.
        return when {
            lastTimeShow == 0L -> !isNotificationEnable
            lastTimeShow < System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(
                1,
                TimeUnit.DAYS
            ) && !isNotificationEnable -> true
            else -> false
        }
    }

    fun fetchOnboardingAvailability(): LiveData<ViewState<Subscription?>> = runLoadTask {
        // When isAutoUpdate is set, null is posted first, but the method still goes on and posts a
        // second value below.
        if (appLocalStorage.isAutoUpdate) {
            postSuccess(liveData, null)
        }
        val groups = groupsRepository.getGroups2()
        val group = groups.firstOrNull()
        val data = group?.subscriptionInfo
        val user = familyRepository.getCurrentUser()
        // Posts the first group's subscription only when its id equals the current user's id. A
        // missing group, subscription or user all post null.
        if (data != null && user != null && user.id == data.id) {
            postSuccess(liveData, data)
        } else {
            postSuccess(liveData, null)
        }
    }

    /**
     * Stores the time that shouldShowLocationAgain reads through retryDelay.
     */
    fun updateLastNotifyLocationTime() {
        appLocalStorage.setRetryDelay(System.currentTimeMillis())
    }

    fun updateLastActiveTime() {
        // Stores the time that shouldShowNotifications reads through sessionStart.
        appLocalStorage.setSessionStart(System.currentTimeMillis())
    }

    fun sendAlerts(alertId: Long): LiveData<ViewState<Any>> = runLoadTask {
        // Posts whatever sendLoudSignal returns, which is why the result type is Any.
        val htmlAddresses = alertRepository.sendLoudSignal(alertId)
        postSuccess(liveData, htmlAddresses)
    }

    /**
     * Sends the SOS, despite the name. It uses the current user's awaited location and the
     * repository's groupId, and then syncs the profile for the user's own id. The network callback
     * in networkState calls it for resends. A missing user or groupId, or a location that is not a
     * UserLocation, throws before anything is sent.
     */
    fun loadGroupTitle(): LiveData<ViewState<String>> = runLoadTask {
        val user = familyRepository.getCurrentUser()!!

        val locationData = user.location.awaitWithTimeout() as UserLocation
        val groupId = familyRepository.groupId!!

        val htmlAddresses =
            alertRepository.sendSos(
                locationData,
                groupId
            )
        updateStatusUseCase.syncProfile(user.id)
        postSuccess(liveData, htmlAddresses)
    }

    fun saveOnboardingState() {
        // The starred flag marks the onboarding story as still to be shown; finishing it clears
        // the flag, as the story screen does.
        appLocalStorage.setStarred(false)
    }

    fun loadUserByGroupId(groupId: Long): LiveData<ViewState<UserData>> = runLoadTask {
        // The !! throws if no member matches groupId.
        val user = familyRepository.getMember(groupId)!!
        postSuccess(liveData, user)
    }

    fun getGroupWithoutMe(
        userId: Long,
    ): LiveData<ViewState<List<UserData>>> = runLoadTask {
        val groupWithoutMe = familyRepository.getMembers()
        // Drops the current user as well as the member whose id equals userId, so both are left
        // out even when userId is someone else.
        val filtered =
            groupWithoutMe.filter { !it.isMe && it.id != userId }
        postSuccess(liveData, filtered)
    }
}
