package ru.brivarix.safety.family.settings.screentime

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import timber.log.Timber

/**
 * Shares this device's app usage with the family every hour while sharing is on
 * ([AppUsageRepository.shareUsage]). A failed upload is retried with WorkManager's backoff.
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
        Timber.e(e)
        Result.retry()
    }

    companion object {
        internal const val WORK_NAME = "AppUsageInfoSharingWorker"

        /**
         * Schedules the hourly sharing (needs a network). With [replace] a schedule already
         * running starts over; without it, it is kept as it is.
         */
        fun scheduleTracking(context: Context, replace: Boolean = false) {
            val request = PeriodicWorkRequestBuilder<AppUsageInfoSharingWorker>(1, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                if (replace) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }

    /** Stops the sharing (on logout). */
    object UsageRepositoryProvider {
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }
}
