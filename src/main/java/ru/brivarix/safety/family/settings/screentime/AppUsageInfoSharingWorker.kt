package ru.brivarix.safety.family.settings.screentime

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageStorage
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Shares this phone's app usage (screen time) with the family: every [PERIOD_MINUTES] minutes
 * [AppUsageRepository.shareUsage] sends the foreground time of each app since the last share; a
 * failed upload is retried by WorkManager.
 */
class AppUsageInfoSharingWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    private val repository: AppUsageRepository by inject()

    override suspend fun doWork(): Result = try {
        repository.shareUsage()
        Result.success()
    } catch (e: Exception) {
        Timber.e(e, "App usage upload failed")
        Result.retry()
    }

    /** Cancels the sharing, e.g. on logout, and forgets the last uploaded time. */
    object UsageRepositoryProvider {
        fun cancel(context: Context) = stopTracking(context)
    }

    companion object {
        private const val WORK_NAME = "AppUsageInfoSharingWorker"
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
            AppUsageStorage(context).clear()
        }

        /**
         * Stops the upload when the user leaves the family [groupId] or deletes the account;
         * usage is shared only with the family.
         */
        fun stopForUser(context: Context, groupId: Long?) = stopTracking(context)
    }
}
