/*
 * Reacts to geofence broadcasts: entering a fence enqueues a one-off location send under a wake
 * lock, and leaving one starts the periodic location worker. Other transitions and events that
 * report an error do nothing. A null intent, an event that cannot be read, or a null context ends
 * handling silently.
 */
package ru.brivarix.safety.family.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import geofence.WakeLockHolder
import ru.brivarix.safety.family.messaging.workers.PeriodicSendLocationWorker
import ru.brivarix.safety.family.messaging.workers.SendLocationWorker
import com.google.android.gms.location.GeofencingEvent
import timber.log.Timber

class GeofenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // Because let is inline, this return leaves onReceive itself, not just the lambda.
            val geofenceEvent = GeofencingEvent.fromIntent(intent) ?: return
            // When hasError() is true, nothing below runs, not even the status log.
            if (geofenceEvent.hasError()) {
                return
            }
            if (geofenceEvent.errorCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                Timber.e("Geofence not available")
            }
            // Only ENTER and EXIT are handled; a dwell transition matches neither branch.
            if (geofenceEvent.geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                Timber.d("Geofence entered")
                context?.let {
                    WakeLockHolder.acquireWakeLock(context)
                    Timber.i("Location called from GeofenceReceiver user Entered")
                    SendLocationWorker.enqueueWork(WorkManager.getInstance(context))
                    Timber.i("Location work competed from GeofenceReceiver user Entered")
                    WakeLockHolder.releaseWakeLock()
                }
            } else if (geofenceEvent.geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                Timber.d("Geofence exit")
                // Unlike the entry branch, this branch takes no wake lock and passes the context
                // itself rather than a WorkManager instance.
                context?.let {
                    Timber.i("Location called from GeofenceReceiver user left")
                    PeriodicSendLocationWorker.enqueueWork(context)
                    Timber.i("Location work competed from GeofenceReceiver user left")
                }
            }
        }
    }
}
