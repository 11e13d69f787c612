package ru.brivarix.safety.family.messaging.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * Sends the device's location every 15 minutes (WorkManager's shortest period) by queueing the
 * one-shot [SendLocationWorker], which decides whether a location or only a status goes out.
 */
class PeriodicSendLocationWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        SendLocationWorker.enqueueWork(WorkManager.getInstance(applicationContext))
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "PeriodicSendLocationWorker"

        /** Schedules the periodic sending once; an existing schedule is kept. */
        fun enqueueWork(context: Context) {
            val request = PeriodicWorkRequestBuilder<PeriodicSendLocationWorker>(15, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
