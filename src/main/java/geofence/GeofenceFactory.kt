package geofence

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import app.navigation3.ResourceIdsGroupV

/** Notifications of the location work. */
object GeofenceFactory {
    /**
     * The silent notification shown while a location is sent in the foreground, on the
     * LOCATION_CHANNEL channel App creates.
     */
    fun buildLocationNotification(context: Context): Notification =
        NotificationCompat.Builder(context, "LOCATION_CHANNEL")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(context.getString(ResourceIdsGroupV.location_channel_name))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSilent(true)
            .build()
}
