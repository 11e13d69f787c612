package ru.brivarix.safety.family.messaging.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * Sends the device's location in the background at WorkManager's shortest period (15 minutes)
 * while the app is not on screen. Each run hands the send to [SendLocationWorker] (one-shot,
 * expedited), which decides whether to send a location or only a status.
 */
class PeriodicSendLocationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        SendLocationWorker.enqueueWork(WorkManager.getInstance(applicationContext))
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "PeriodicSendLocationWorker"

        /**
         * Schedules the periodic work once: calling it again (every start and stop of the app)
         * keeps the schedule already running instead of restarting its period. Runs need a
         * network.
         */
        fun enqueueWork(context: Context) {
            val request = PeriodicWorkRequestBuilder<PeriodicSendLocationWorker>(15, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
