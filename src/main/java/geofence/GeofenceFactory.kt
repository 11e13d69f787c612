package geofence

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import ru.brivarix.safety.family.R

/** Notifications of the location-sending work. */
object GeofenceFactory {
    /** Channel created at app start for location work. */
    const val LOCATION_CHANNEL = "LOCATION_CHANNEL"

    /** The ongoing notification shown while a location is being sent in the foreground. */
    fun buildLocationNotification(context: Context): Notification =
        NotificationCompat.Builder(context, LOCATION_CHANNEL)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(context.getString(R.string.locationSendingNotification))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()
}
