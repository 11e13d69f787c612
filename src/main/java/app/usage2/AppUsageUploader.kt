package app.usage2

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.extensions.toTimestamp
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageIntervalDto
import ru.brivarix.safety.family.settings.screentime.data.AppUsageStorage
import java.util.concurrent.TimeUnit

/**
 * Collects this device's app usage since the last sending (at most the last day) from the
 * system's usage statistics, one interval per hour, and sends it to the backend. Needs the usage
 * access the user grants in the system settings; without it the statistics are empty.
 */
class AppUsageUploader(
    private val context: Context,
    apiProvider: FamilyApiProvider,
    private val storage: AppUsageStorage
) {
    private val api: FamilyApi by apiProvider.apiDelegate()

    /**
     * Sends the usage of the hours since the last sending for the signed-in user [userId] and
     * remembers the time sent up to. Returns false when there was nothing to send.
     */
    suspend fun upload(userId: Long): Boolean {
        val now = System.currentTimeMillis()
        val earliest = now - TimeUnit.DAYS.toMillis(1)
        val from = storage.lastLoggedTime.coerceAtLeast(earliest)
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        val intervals = mutableListOf<AppUsageIntervalDto>()
        var start = from
        while (start < now) {
            val end = minOf(start + TimeUnit.HOURS.toMillis(1), now)
            val usage = usageStatsManager.queryAndAggregateUsageStats(start, end)
                .values
                .filter { it.totalTimeInForeground > 0 }
                .map {
                    AppUsageDto(
                        packageName = it.packageName,
                        name = appName(it.packageName),
                        totalTimeVisible = it.totalTimeInForeground.toTimestamp()
                    )
                }
            if (usage.isNotEmpty()) {
                intervals.add(AppUsageIntervalDto(start.toTimestamp(), end.toTimestamp(), usage))
            }
            start = end
        }
        if (intervals.isEmpty()) {
            storage.setLastLogged(userId, now)
            return false
        }
        api.sendAppUsage(AppUsageInfoDto(now.toTimestamp(), intervals))
        storage.setLastLogged(userId, now)
        return true
    }

    /** The label of an installed app, or its package name. */
    private fun appName(packageName: String): String {
        val packageManager = context.packageManager
        return try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName
        }
    }
}
