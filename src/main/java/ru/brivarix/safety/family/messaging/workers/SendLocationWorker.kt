/*
 * Sends a one-off location or status update as a WorkManager coroutine job. When the app is
 * inactive, the user is logged in and the location source is not already enabled, it does one of
 * two things. If the user is in invisible mode or lacks a location permission, it sends a status
 * report. Otherwise it fetches the current location and passes it to the sync manager to send. It
 * then resets the content host.
 */
package ru.brivarix.safety.family.messaging.workers

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import auth.AuthStore
import repository.GroupRepository
import app.location.tracking.PeriodicStatusSender
import app.location2.LocationSource
import app.permission.manager.PermissionsProvider
import app.permission.manager.isCoarseLocationGranted
import app.permission.manager.isFineLocationGranted
import app.sync.LocationSyncManager
import app.ui.host.ContentHost
import activestate.ActiveStateHolder
import geofence.GeofenceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SendLocationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    companion object {
        /**
         * A fixed unique name with REPLACE means a new request cancels and replaces any pending or
         * running instance. If expedited quota is exhausted, the request runs as ordinary work.
         */
        fun enqueueWork(workManager: WorkManager) {
            workManager.beginUniqueWork(
                "SendLocationWorker",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<SendLocationWorker>()
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .build()
            ).enqueue()
        }
    }

    private val locationSource: LocationSource by inject()
    private val locationSyncManager: LocationSyncManager by inject()
    private val syncController: ContentHost by inject()
    private val activeStateHolder: ActiveStateHolder by inject()
    private val authStore: AuthStore by inject()
    private val groupRepository: GroupRepository by inject()
    private val permissionsProvider: PermissionsProvider by inject()
    private val statusSender: PeriodicStatusSender by inject()

    override suspend fun doWork(): Result {
        return try {
            Timber.i("Location called from SendLocationWorker")
            // Any of these conditions ends the job as a success with nothing sent, and
            // syncController.reset() is skipped.
            if (activeStateHolder.isActive() || authStore.isLoggedIn.not() ||
                locationSource.isEnabled
            ) {
                return Result.success()
            }
            withContext(Dispatchers.Default) {
                // A null current user counts as not invisible, so only the fine and coarse
                // permission checks decide the branch here.
                if (groupRepository.getCurrentUser()?.invisibleMode == true ||
                    permissionsProvider.isFineLocationGranted().not() ||
                    permissionsProvider.isCoarseLocationGranted().not()
                ) {
                    statusSender.reportOnce()
                } else {
                    locationSource.getCurrentLocation2().let {
                        locationSyncManager.processLocation(it, send = true)
                    }
                }
            }
            // Reached only after the chosen branch finishes without throwing.
            syncController.reset()
            Timber.i("Location work completed from SendLocationWorker")
            Result.success()
        } catch (e: Throwable) {
            Timber.e(e, "Location work failed in SendLocationWorker")
            Result.failure()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = GeofenceFactory.buildLocationNotification(applicationContext)
        // From Android Q on, the foreground service types must be passed, here data sync combined
        // with location. Both branches reuse notification id 1003.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                1003,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            ForegroundInfo(
                1003,
                notification
            )
        }
    }
}
