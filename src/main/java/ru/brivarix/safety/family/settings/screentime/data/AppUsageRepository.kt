package ru.brivarix.safety.family.settings.screentime.data

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.screentime.mapper.ScreenTimeMapper
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoSettingsDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageRequest
import usage.ScreenTime

/**
 * Screen time: the members' app-usage reports from the backend, this device's sharing settings,
 * and requests to a member to share their usage.
 */
class AppUsageRepository(
    apiProvider: FamilyApiProvider,
    private val storage: AppUsageStorage,
    private val mapper: ScreenTimeMapper,
    private val context: Context
) {
    private val api: FamilyApi by apiProvider.apiDelegate()

    /**
     * Turns sharing of this device's app usage on or off on the backend ([notificationId] is the
     * request being answered, if any) and remembers the choice on the device.
     */
    suspend fun updateAppUsageSettings(isShared: Boolean, notificationId: Long?) {
        api.saveAppUsageSettings(AppUsageInfoSettingsDto(isShared, notificationId))
        storage.isSharingEnabled = isShared
        if (!isShared) storage.clearLastLogged()
    }

    /**
     * The usage of [userId] between [dateFrom] and [dateTo] (server seconds), grouped by
     * [groupingPeriod] ("hour" or "day").
     */
    suspend fun fetchUserScreenTime(userId: Long, dateFrom: Long, dateTo: Long, groupingPeriod: String): ScreenTime =
        mapper.mapToScreenTime(api.getScreenTime(userId, dateFrom, dateTo, groupingPeriod))

    /**
     * An image address for the icon of [packageName] when that app is installed on this device
     * (an android.resource address Glide can load); null otherwise.
     */
    fun fetchAppIcon(packageName: String): String? {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(packageName, 0)
            if (appInfo.icon == 0) {
                null
            } else {
                "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/${appInfo.icon}"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /** Asks the member [userId] to share their app usage. */
    suspend fun requestAppUsageInfo(userId: Long) {
        api.requestAppUsage(AppUsageRequest(userId))
    }

    /** True while usage of this device has been sent at least once (tracking is running). */
    fun hasLastLoggedTime(): Boolean = storage.lastLoggedTime > 0

    /** True when usage of this device has been sent for the user [userId]. */
    fun hasLastLoggedTime(userId: Long): Boolean = hasLastLoggedTime() && storage.lastLoggedUserId == userId

    /** True when sharing was turned on on this device, so tracking resumes after a login. */
    fun isAppUsageLaunched(): Boolean = storage.isSharingEnabled

    /** Same as [isAppUsageLaunched]. */
    fun appUsageLaunched(): Boolean = isAppUsageLaunched()

    /** Same as [isAppUsageLaunched]. */
    fun getUsageInfo(): Boolean = isAppUsageLaunched()
}
