/*
 * Runs the onboarding permission queue. A list of pending OnboardingPermission steps is built from
 * live system checks, its head is exposed through currentRequest, and status turns Complete once
 * nothing is left. refreshRequests builds the queue, and every request result or skip calls
 * advanceRequest to drop the head and move on. updatePendingRequests rebuilds the list from
 * current grants and adopts it only when it has shrunk. When the queue empties through
 * advanceRequest or updatePendingRequests, completeSetup marks post-registration done in AuthStore
 * and asks the status sender to report once.
 */
package app.permission

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.lifecycle.ViewModel
import app.location.tracking.PeriodicStatusSender
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import auth.AuthStore
import kotlinx.coroutines.flow.MutableStateFlow
import permission.onboarding.OnboardingPermission
import permission.onboarding.OnboardingPermissions

class PermissionViewModel(
    private val permissionsProvider: PermissionsProvider,
    private val notificationManager: NotificationManager,
    private val appContext: Context,
    private val authStore: AuthStore,
    private val userStatusTracker: PeriodicStatusSender
) : ViewModel() {

    /**
     * Head of pendingRequests, or null when the queue is empty or not built yet; the screen reads
     * it to choose which step to show.
     */
    val currentRequest = MutableStateFlow<OnboardingPermission?>(null)
    private var pendingRequests = ArrayList<OnboardingPermission>()
    /**
     * Stays null until the queue is found empty, then becomes Complete; nothing here sets it back.
     */
    val status = MutableStateFlow<RequestStatus?>(null)

    fun completeSetup() {
        // After the first call, later calls from advanceRequest or updatePendingRequests return
        // here and do nothing.
        if (setupCompleted) return
        setupCompleted = true
        authStore.isPostRegistrationComplete = true
        userStatusTracker.reportOnce()
    }

    // Set once setup is completed, so the status is reported only once per screen.
    private var setupCompleted = false


    /**
     * Drops the current request. Returns true when a next request became current, and false once
     * the list is used up: setup is then completed and the status becomes Complete, so the screen
     * moves on.
     */
    fun advanceRequest(): Boolean {
        // The check keeps removeFirst from throwing on an empty list, so a call with no queue
        // still completes setup and sets Complete.
        if (pendingRequests.isNotEmpty()) pendingRequests.removeFirst()
        return if (pendingRequests.firstOrNull() != null) {
            currentRequest.value = pendingRequests.first()
            true
        } else {
            completeSetup()
            status.value = RequestStatus.Complete
            false
        }
    }

    /** Leaves the current onboarding step without asking for anything. */
    fun skip() {
        advanceRequest()
    }

    /**
     * The permission set depends on the SDK level. Only Q asks for background location together
     * with fine and coarse. The result callback advances the queue once, granted or not, so a
     * refusal does not stall onboarding.
     */
    fun requestRequiredPermissions() {
        val sdkInt = Build.VERSION.SDK_INT
        var perms: Array<String>
        if (sdkInt >= Build.VERSION_CODES.R) {
            perms = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            permissionsProvider.requestPermissions(
                perms,
                onForceUse = { _, _ ->
                    advanceRequest()
                }
            )
        } else if (sdkInt >= Build.VERSION_CODES.Q) {
            perms = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            permissionsProvider.requestPermissions(
                perms,
                onForceUse = { _, _ ->
                    advanceRequest()
                }
            )
        } else {
            perms = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            permissionsProvider.requestPermissions(
                perms,
                onForceUse = { _, _ ->
                    advanceRequest()
                }
            )
        }
    }

    fun requestPermissions(permissions: Array<String>) {
        permissionsProvider.requestPermissions(permissions, onForceUse = { _, _ ->
            advanceRequest()
        })
    }

    /**
     * Replaces the queue as a whole, so steps already passed come back if they are still unmet. An
     * empty result sets Complete but does not call completeSetup.
     */
    fun refreshRequests() {
        pendingRequests = buildRequestList()
        if (pendingRequests.isEmpty()) {
            status.value = RequestStatus.Complete
        }
        currentRequest.value = pendingRequests.firstOrNull()
    }

    fun updatePendingRequests() {
        val refreshed = buildRequestList()
        // Adopts the new list only when it has fewer steps; when the count is unchanged, the
        // current step stays as it is. Example: pending skip, location and battery, and location
        // is granted in the meantime, so the rebuilt list has two steps, replaces the queue and
        // its head becomes current. An empty result completes setup without setting status.
        if (refreshed.size < pendingRequests.size) {
            pendingRequests = refreshed
            if (pendingRequests.isEmpty()) {
                completeSetup()
            }
            currentRequest.value = pendingRequests.firstOrNull()
        }
    }

    private fun buildRequestList(): ArrayList<OnboardingPermission> {
        // The order here is the queue order, and each step is kept only when its check reports the
        // permission or setting as missing.
        val checks = listOf(
            (!isLocationGranted() to OnboardingPermissions.skipOnboarding),
            (!isBackgroundLocationGranted() to OnboardingPermissions.locationOnboarding),
            (!isActivityRecognitionGranted() to OnboardingPermissions.activityRecognitionOnboarding),
            (!isBatteryOptimizationIgnored() to OnboardingPermissions.batteryOptimizationOnboarding),
            (!isNotificationsEnabled() to OnboardingPermissions.notificationsOnboarding),
            (!isPolicyAccessGranted() to OnboardingPermissions.notificationPolicyOnboarding)
        )

        return ArrayList(
            checks
                .filter { it.first }
                .map { it.second }
        )
    }

    private fun isLocationGranted(): Boolean {
        return permissionsProvider.checkPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).all {
            it == PermissionStatus.Granted
        }
    }

    private fun isBackgroundLocationGranted(): Boolean {
        // Counts as granted below R, so on Q background location is never queued as its own step
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return permissionsProvider.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PermissionStatus.Granted
        }
        return true
    }

    private fun isActivityRecognitionGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return permissionsProvider.checkPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PermissionStatus.Granted
        }
        return true
    }

    private fun isBatteryOptimizationIgnored(): Boolean {
        // Asks the system whether this package is exempt from battery optimizations.
        val pm =
            appContext.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(appContext.applicationContext.packageName)
    }

    private fun isNotificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    private fun isPolicyAccessGranted(): Boolean {
        return notificationManager.isNotificationPolicyAccessGranted
    }

    sealed interface RequestStatus {
        data object Complete : RequestStatus
    }
}
