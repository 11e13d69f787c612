/*
 * Builds a snapshot of user properties for analytics when a caller awaits collect(). The work runs
 * on the Default dispatcher and draws on several sources. The group repository gives the user id,
 * plan, members and role. The permissions provider and NotificationManager give the permission
 * flags. The AppsFlyer cache and dev settings give the campaign and environment fields. The class
 * holds no mutable state, so nothing is kept between calls.
 */
package analytics

import android.Manifest
import android.app.NotificationManager
import android.os.Build
import app.analytics.AppsFlyerParamsCache
import app.analytics.StatusCollector
import app.analytics2.FamilyInfo
import app.analytics2.Role2
import app.analytics2.UserProperties
import app.debug.DevSettings
import analytics.events.PlanType
import auth.AuthStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.GroupRepository
import ru.brivarix.safety.family.network.dto.groups.UserRoles
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider

public class UserStatusCollector(
    private val authStore: AuthStore,
    private val familyRepository: GroupRepository,
    private val permissionsProvider: PermissionsProvider,
    private val notificationManager: NotificationManager,
    private val devSettings: DevSettings,
    private val appsFlyerParamsCache: AppsFlyerParamsCache,
    private val groupId: String?,
) : StatusCollector {

    override suspend fun collect(): UserProperties {
        return withContext(Dispatchers.Default) {
            // profileId is the string form of getCurrentUserId(). The role lookup below uses the
            // same value.
            val userId = familyRepository.currentUserId.toString()
            // A null result from getGroup() counts as FREE, the same as a non-premium group.
            val subscription = if (familyRepository.getGroup()?.isPremium == true) {
                PlanType.PREMIUM
            } else {
                PlanType.FREE
            }
            // Geo permission is true only if every listed permission is Granted. From Android 10
            // (Q) background location is required as well; below it only fine and coarse location
            // count.
            val backgroundLocation = if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ) {
                permissionsProvider.permissionStatuses(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ).all { status ->
                    status == PermissionStatus.Granted
                }
            } else {
                permissionsProvider.permissionStatuses(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ).all { status ->
                    status == PermissionStatus.Granted
                }
            }
            val notifications = notificationManager.areNotificationsEnabled()
            // Do Not Disturb policy access is reported as the critical-push permission, separately
            // from whether plain notifications are enabled.
            val backgroundNotifications = notificationManager.isNotificationPolicyAccessGranted
            // Activity recognition became a runtime permission in Android 10, so older versions
            // report it as granted.
            val activityRecognition = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionsProvider.permissionStatus(
                    Manifest.permission.ACTIVITY_RECOGNITION
                ) == PermissionStatus.Granted
            } else {
                true
            }
            // familyKey is null when the repository has no group id; memberCount is the size of
            // getMembers(), so an empty list gives zero.
            val familyInfo = FamilyInfo(
                familyKey = familyRepository.groupId?.toString(),
                memberCount = familyRepository.getMembers().size,
                userType = if (!authStore.isLoggedIn) {
                    Role2.USER
                } else {
                    // A logged-in user is ADMIN only when their own member record exists with the
                    // Admin role. A missing record gives USER, the same as being logged out.
                    if (familyRepository.getMember(familyRepository.currentUserId)
                            ?.role == UserRoles.Admin
                    ) {
                        Role2.ADMIN
                    } else Role2.USER
                },
            )
            // afDeviceId comes from the constructor's groupId, not from the repository's groupId
            // used for familyKey.
            UserProperties(
                userId = userId,
                subscriptionType = subscription,
                permissionGeo = backgroundLocation,
                permissionPush = notifications,
                permissionCriticalPush = backgroundNotifications,
                permissionFitness = activityRecognition,
                familyStatus = familyInfo,
                afCampaignId = appsFlyerParamsCache.campaignId,
                afCampaign = appsFlyerParamsCache.campaign,
                afDeviceId = groupId,
                standType = devSettings.current.type,
                isDebug = devSettings.isEnabled(),
            )
        }
    }
}
