package ru.brivarix.safety.family.settings.screentime.data

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.usage2.AppUsageUploader
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageIntervalDto

/**
 * This device's app usage as shared with the family: [shareUsage] reads the usage statistics since
 * the last share (the last day on the first one) and uploads them; [hasLastLoggedTime] tells
 * whether sharing has ever run, i.e. whether the user turned it on.
 */
class AppUsageRepository(
    private val context: Context,
    private val storage: AppUsageStorage,
    private val uploader: AppUsageUploader,
) {

    fun hasLastLoggedTime(): Boolean = storage.lastLoggedTime != null

    /**
     * Uploads the time each app was visible between the last share and now, then remembers now as
     * the last share. Apps with no visible time are left out. Needs the usage access permission;
     * without it the system returns no statistics and an empty interval is sent.
     */
    suspend fun shareUsage(now: Long = System.currentTimeMillis()) {
        val from = storage.lastLoggedTime ?: (now - DAY_MILLIS)
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, from, now).orEmpty()
        val usage = stats
            .groupBy { it.packageName }
            .map { (packageName, entries) ->
                val visible = entries.sumOf {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.totalTimeVisible else it.totalTimeInForeground
                }
                AppUsageDto(packageName, appName(packageName), visible)
            }
            .filter { it.totalTimeVisible > 0 }
        uploader.upload(AppUsageInfoDto(now, listOf(AppUsageIntervalDto(from, now, usage))))
        storage.lastLoggedTime = now
    }

    /** Forgets the last share, so [hasLastLoggedTime] is false until sharing runs again. */
    fun clear() = storage.clear()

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
