package ru.brivarix.safety.family.settings.screentime

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.api.FamilyApiProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageIntervalDto
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Shares this phone's app usage (screen time) with the family: every [PERIOD_MINUTES] minutes it
 * reads the foreground time of each app since the last successful upload from [UsageStatsManager]
 * and sends it as one interval to **POST user/app/usage**. The end of the uploaded interval is kept,
 * so the next run starts where this one stopped; a failed upload is retried by WorkManager.
 */
class AppUsageInfoSharingWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    private val apiProvider: FamilyApiProvider by inject()

    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val timeEnd = System.currentTimeMillis()
        // The first run covers the last period only, not the whole stored usage history.
        val timeStart = prefs.getLong(KEY_LAST_SENT, timeEnd - TimeUnit.MINUTES.toMillis(PERIOD_MINUTES))
        if (timeStart >= timeEnd) return Result.success()
        return try {
            val usage = readUsage(timeStart, timeEnd)
            apiProvider.service.sendAppUsage(
                AppUsageInfoDto(
                    time = timeEnd,
                    intervals = listOf(AppUsageIntervalDto(timeStart, timeEnd, usage))
                )
            )
            prefs.edit().putLong(KEY_LAST_SENT, timeEnd).apply()
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "App usage upload failed")
            Result.retry()
        }
    }

    /**
     * Sums, per package, the time between each move to the foreground and the following move to
     * the background inside [timeStart]..[timeEnd]. An app still in front at [timeEnd] counts up to
     * [timeEnd].
     */
    private fun readUsage(timeStart: Long, timeEnd: Long): List<AppUsageDto> {
        val manager = applicationContext.getSystemService(Context.USAGE_STATS_SERVICE)
                as? UsageStatsManager ?: return emptyList()
        val events = manager.queryEvents(timeStart, timeEnd) ?: return emptyList()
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
        resumedAt.forEach { (packageName, start) ->
            totals[packageName] = (totals[packageName] ?: 0L) + (timeEnd - start)
        }
        return totals.filterValues { it > 0 }.map { (packageName, time) ->
            AppUsageDto(packageName = packageName, name = appName(packageName), totalTimeVisible = time)
        }
    }

    private fun appName(packageName: String): String = try {
        val packageManager = applicationContext.packageManager
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }

    /** Cancels the sharing, e.g. on logout, and forgets the last uploaded time. */
    object UsageRepositoryProvider {
        fun cancel(context: Context) = stopTracking(context)
    }

    companion object {
        private const val WORK_NAME = "AppUsageInfoSharingWorker"
        private const val PREFS_NAME = "app_usage_sharing"
        private const val KEY_LAST_SENT = "last_sent_time"
        private const val PERIOD_MINUTES = 15L

        /**
         * Starts the periodic upload. With [replace] a running schedule is restarted, otherwise
         * an existing one is kept.
         */
        fun scheduleTracking(context: Context, replace: Boolean = false) {
            val request = PeriodicWorkRequestBuilder<AppUsageInfoSharingWorker>(
                PERIOD_MINUTES, TimeUnit.MINUTES
            ).setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            ).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                if (replace) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }

        /** Same as [scheduleTracking] keeping an existing schedule. */
        fun schedule(context: Context) = scheduleTracking(context)

        /** Same as [scheduleTracking] keeping an existing schedule; called after sign-in. */
        fun startTracking(context: Context) = scheduleTracking(context)

        /** Same as [scheduleTracking] keeping an existing schedule; called after sign-in. */
        fun enqueue(context: Context) = scheduleTracking(context)

        /** Stops the upload and forgets the last uploaded time. */
        fun stopTracking(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()
        }

        /**
         * Stops the upload when the user leaves the family [groupId] or deletes the account;
         * usage is shared only with the family.
         */
        fun stopForUser(context: Context, groupId: Long?) = stopTracking(context)
    }
}
