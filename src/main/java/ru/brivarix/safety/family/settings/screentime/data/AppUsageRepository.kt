package ru.brivarix.safety.family.settings.screentime.data

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.extensions.toTimestamp
import app.screentime.mapper.ScreenTimeMapper
import app.usage2.AppUsageUploader
import repository.GroupRepository
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoSettingsDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageIntervalDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageRequest
import usage.ScreenTime

/**
 * Screen time. This device's app usage as shared with the family: [shareUsage] reads the usage
 * statistics since the last share (the last day on the first one) and uploads them;
 * [hasLastLoggedTime] tells whether sharing has ever run, i.e. whether the user turned it on.
 * The members' usage reports, the sharing setting and requests to a member to share come from the
 * backend. Times and durations travel in server seconds.
 */
class AppUsageRepository(
    private val context: Context,
    private val storage: AppUsageStorage,
    private val uploader: AppUsageUploader,
    apiProvider: FamilyApiProvider,
    private val mapper: ScreenTimeMapper,
    private val familyRepository: GroupRepository,
) {
    private val api: FamilyApi by apiProvider.apiDelegate()

    fun hasLastLoggedTime(): Boolean = storage.lastLoggedTime != null

    /** True when sharing has run on this device and [userId] is the signed-in user. */
    fun hasLastLoggedTime(userId: Long): Boolean = hasLastLoggedTime() && familyRepository.currentUserId == userId

    /**
     * Uploads the time each app was visible between the last share and now, then remembers now as
     * the last share. Apps with no visible time are left out. Needs the usage access permission;
     * without it the system returns no events and an empty interval is sent.
     */
    suspend fun shareUsage(now: Long = System.currentTimeMillis()) {
        val from = storage.lastLoggedTime ?: (now - DAY_MILLIS)
        val usage = readUsage(from, now)
            .map { (packageName, visible) -> AppUsageDto(packageName, appName(packageName), visible.toTimestamp()) }
            .filter { it.totalTimeVisible > 0 }
        uploader.upload(
            AppUsageInfoDto(now.toTimestamp(), listOf(AppUsageIntervalDto(from.toTimestamp(), now.toTimestamp(), usage)))
        )
        storage.lastLoggedTime = now
    }

    /**
     * Sums, per package, the millis between each move to the foreground and the following move to
     * the background inside [from]..[to]. An app still in front at [to] counts up to [to].
     */
    private fun readUsage(from: Long, to: Long): Map<String, Long> {
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val events = manager.queryEvents(from, to) ?: return emptyMap()
        val resumedAt = HashMap<String, Long>()
        val totals = HashMap<String, Long>()
        val event = UsageEvents.Event()
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            val packageName = event.packageName ?: continue
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> resumedAt[packageName] = event.timeStamp
                UsageEvents.Event.ACTIVITY_PAUSED -> resumedAt.remove(packageName)?.let { start ->
                    totals[packageName] = (totals[packageName] ?: 0L) + (event.timeStamp - start)
                }
            }
        }
        resumedAt.forEach { (packageName, start) -> totals[packageName] = (totals[packageName] ?: 0L) + (to - start) }
        return totals
    }

    /** Forgets the last share, so [hasLastLoggedTime] is false until sharing runs again. */
    fun clear() = storage.clear()

    /**
     * Turns sharing of this device's app usage on or off on the backend ([notificationId] is the
     * request being answered, if any) and remembers the choice on the device.
     */
    suspend fun updateAppUsageSettings(isShared: Boolean, notificationId: Long?) {
        api.saveAppUsageSettings(AppUsageInfoSettingsDto(isShared, notificationId))
        storage.isSharingEnabled = isShared
        if (!isShared) storage.clear()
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

    /** True when sharing was turned on on this device, so tracking resumes after a login. */
    fun isAppUsageLaunched(): Boolean = storage.isSharingEnabled

    /** Same as [isAppUsageLaunched]. */
    fun appUsageLaunched(): Boolean = isAppUsageLaunched()

    /** Same as [isAppUsageLaunched]. */
    fun getUsageInfo(): Boolean = isAppUsageLaunched()

    private fun appName(packageName: String): String = try {
        val pm = context.packageManager
        pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
