package permissions4

import android.app.NotificationManager
import android.os.PowerManager
import app.permission.manager.PermissionsProvider
import permissioncheck.isActivityRecognitionGranted
import permissioncheck.isBackgroundLocationGranted
import permissioncheck.isCameraGranted
import permissioncheck.isCoarseLocationGranted
import permissioncheck.isContactsGranted
import permissioncheck.isFineLocationGranted
import permissioncheck.isStorageGranted
import ru.brivarix.safety.family.network.dto.user.profile.SendPermissionsDto

class PermissionsCollector(
    private val permissionsProvider: PermissionsProvider,
    private val notificationManager: NotificationManager,
    private val powerManager: PowerManager,
    private val packageName: String,
) {

    fun isPowerSaveMode(): Boolean = powerManager.isPowerSaveMode

    /**
     * Reads every permission and system setting at call time with no caching, so call again after
     * the user changes something.
     */
    fun buildSendPermissionsDto(): SendPermissionsDto {
        val isActivityRecognition = permissionsProvider.isActivityRecognitionGranted()
        val isBackgroundLocationGranted = permissionsProvider.isBackgroundLocationGranted()
        // GPS counts as granted only when both fine and coarse location are granted.
        val isGpsGranted =
            permissionsProvider.isFineLocationGranted() && permissionsProvider.isCoarseLocationGranted()
        val isLocationGranted =
            permissionsProvider.isFineLocationGranted() && permissionsProvider.isCoarseLocationGranted()
        val isCameraGranted = permissionsProvider.isCameraGranted()
        val isStorageGranted = permissionsProvider.isStorageGranted()
        val isContactsGranted = permissionsProvider.isContactsGranted()

        // packageName must be this app's own package; true means the app is exempt from battery
        // optimization.
        val isBatteryOptimizationDisabled = powerManager.isIgnoringBatteryOptimizations(packageName)

        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        // Notification policy access is the grant that lets the app change Do Not Disturb,
        // reported as canBypassDoNotDisturb.
        val canBypassDnd = notificationManager.isNotificationPolicyAccessGranted

        return SendPermissionsDto(
            gps = isGpsGranted,
            backgroundLocation = isBackgroundLocationGranted,
            location = isLocationGranted,
            activityRecognition = isActivityRecognition,
            areNotificationsEnabled = areNotificationsEnabled,
            canBypassDoNotDisturb = canBypassDnd,
            isCameraGranted = isCameraGranted,
            isStorageGranted = isStorageGranted,
            isContactsGranted = isContactsGranted,
            isBatteryOptimizationDisabled = isBatteryOptimizationDisabled
        )
    }
}
