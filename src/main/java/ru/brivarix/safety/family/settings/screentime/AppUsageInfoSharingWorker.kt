package ru.brivarix.safety.family.settings.screentime

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.usage.UsageAccessHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageIntervalDto
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Shares this device's app usage with the family: every hour it reads the foreground time of each
 * app since the last upload (UsageStatsManager, needs usage access) and sends it
 * (POST user/app/usage). Without usage access nothing is read or sent.
 */
class AppUsageInfoSharingWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params), KoinComponent {

    private val apiProvider: FamilyApiProvider by inject()

    override suspend fun doWork(): Result {
        val context = applicationContext
        if (!UsageAccessHelper().hasUsageAccess(context)) return Result.success()
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val end = System.currentTimeMillis()
        val start = preferences.getLong(KEY_LAST_SENT, end - TimeUnit.DAYS.toMillis(1))
        val usage = readUsage(context, start, end)
        return try {
            val api: FamilyApi by apiProvider.apiDelegate()
            api.sendAppUsage(AppUsageInfoDto(end, listOf(AppUsageIntervalDto(start, end, usage))))
            preferences.edit().putLong(KEY_LAST_SENT, end).apply()
            Result.success()
        } catch (e: Exception) {
            Timber.e(e)
            Result.retry()
        }
    }

    /** Apps used in [start]..[end] with their visible time, named by their launcher label. */
    private fun readUsage(context: Context, start: Long, end: Long): List<AppUsageDto> {
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val packageManager = context.packageManager
        return manager.queryAndAggregateUsageStats(start, end).values
            .filter { it.totalTimeInForeground > 0 }
            .map { stats ->
                AppUsageDto(stats.packageName, labelOf(packageManager, stats.packageName), stats.totalTimeInForeground)
            }
    }

    private fun labelOf(packageManager: PackageManager, packageName: String): String =
        try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName
        }

    companion object {
        private const val WORK_NAME = "AppUsageInfoSharingWorker"
        private const val PREFERENCES = "app_usage_sharing"
        private const val KEY_LAST_SENT = "last_sent_time"

        /**
         * Schedules the hourly upload. With [replace] an already scheduled upload is replaced
         * (restarted), otherwise it is kept.
         */
        fun scheduleTracking(context: Context, replace: Boolean = false) {
            val request = PeriodicWorkRequestBuilder<AppUsageInfoSharingWorker>(1, TimeUnit.HOURS).build()
            val policy = if (replace) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.KEEP
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, policy, request)
        }
    }
}
