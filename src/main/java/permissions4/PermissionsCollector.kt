/*
 * Reads the current permission and system-setting states and packs them into a SendPermissionsDto.
 * Runtime grants come from PermissionsProvider extension checks, the battery exemption for the
 * given package from PowerManager, and notification state from NotificationManager. The class
 * holds no state of its own, so each call queries everything again.
 */
package permissions4

import android.app.NotificationManager
import android.os.PowerManager
import app.permission.manager.PermissionsProvider
import app.permission.manager.isActivityRecognitionGranted
import app.permission.manager.isBackgroundLocationGranted
import app.permission.manager.isCameraGranted
import app.permission.manager.isCoarseLocationGranted
import app.permission.manager.isContactsGranted
import app.permission.manager.isFineLocationGranted
import app.permission.manager.isStorageGranted
import ru.brivarix.safety.family.network.dto.user.profile.SendPermissionsDto

class PermissionsCollector(
    private val permissionsProvider: PermissionsProvider,
    private val notificationManager: NotificationManager,
    private val powerManager: PowerManager,
    private val packageName: String,
) {

    fun isPowerSaveMode(): Boolean = powerManager.isPowerSaveMode

    /**
     * Builds a snapshot of the grants at call time, so call it again to report later changes.
     */
    fun buildSendPermissionsDto(): SendPermissionsDto {
        val isActivityRecognition = permissionsProvider.isActivityRecognitionGranted()
        val isBackgroundLocationGranted = permissionsProvider.isBackgroundLocationGranted()
        // Exact location needs both fine and coarse. For example, fine granted with coarse denied
        // gives false here but true for isLocationGranted below.
        val isGpsGranted =
            permissionsProvider.isFineLocationGranted() && permissionsProvider.isCoarseLocationGranted()
        val isLocationGranted =
            permissionsProvider.isFineLocationGranted() || permissionsProvider.isCoarseLocationGranted()
        val isCameraGranted = permissionsProvider.isCameraGranted()
        val isStorageGranted = permissionsProvider.isStorageGranted()
        val isContactsGranted = permissionsProvider.isContactsGranted()

        // True when this package is exempt from battery optimizations. It is reported as
        // ignoringOptimization.
        val isBatteryOptimizationDisabled = powerManager.isIgnoringBatteryOptimizations(packageName)

        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        // Notification policy access is the grant that lets the app change Do Not Disturb,
        // reported as criticalPushNotifications.
        val canBypassDnd = notificationManager.isNotificationPolicyAccessGranted

        // The field names differ from the checks: storage is reported as gallery, activity
        // recognition as fitness.
        return SendPermissionsDto(
            geolocationExact = isGpsGranted,
            geolocationBackground = isBackgroundLocationGranted,
            geolocation = isLocationGranted,
            fitness = isActivityRecognition,
            pushNotifications = areNotificationsEnabled,
            criticalPushNotifications = canBypassDnd,
            camera = isCameraGranted,
            gallery = isStorageGranted,
            contacts = isContactsGranted,
            ignoringOptimization = isBatteryOptimizationDisabled
        )
    }
}
