/*
 * Handles an alarm broadcast by enqueuing a one-off location send through WorkManager while
 * holding a wake lock.
 */
package ru.brivarix.safety.family.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import geofence.WakeLockHolder
import ru.brivarix.safety.family.messaging.workers.SendLocationWorker
import timber.log.Timber

class AlarmReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The lock is acquired and released within the same call, so it covers only the
            // enqueue step.
            WakeLockHolder.acquireWakeLock(context)
            Timber.i("Location called from AlarmReceiver")
            SendLocationWorker.enqueueWork(WorkManager.getInstance(context))
            Timber.i("Location work completed from AlarmReceiver")
            WakeLockHolder.releaseWakeLock()
        }
    }
