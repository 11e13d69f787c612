/*
 * Builds and posts one high-priority notification that uses the system default notification sound
 * and opens the given Intent when tapped. show resolves a channel from channelKey and falls back
 * to a default title string when none is given. It registers the channel on Android O and later,
 * and it posts only when title or message is non-empty.
 */
package notify.alert

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import app.navigation3.StringRes2
import app.notifications.NotificationChannelRegistry
import app.phone.applyBigTextStyle

/**
 * Posts a notification with the default system notification sound, but only
 * when it has a title or a message.
 */
class DefaultSoundNotifier(
    private val context: Context,
    private val notificationId: Long,
    private val action: Intent,
    private val title: String?,
    private val message: String,
    private val largeIcon: Bitmap?,
    private val channelKey: String?,
    private val channelsFactory: NotificationChannelRegistry
) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun show() {
        // toInt keeps the low 32 bits of the id; the same Int is later passed to notify as the
        // notification id.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId.toInt(),
            action,
            PendingIntent.FLAG_IMMUTABLE
        )

        val spec = channelsFactory.channelFor(channelKey)

        val builder = NotificationCompat.Builder(context, spec.id).apply {
            setSmallIcon(DrawableRes2.notificationIcon)
            setColor(ContextCompat.getColor(context, ColorRes2.notificationColor))
            if (title.isNullOrEmpty()) {
                setContentTitle(context.getString(StringRes2.defaultNotificationTitle))
                setContentText(message)
            } else {
                setContentTitle(title)
                setContentText(message)
            }
            if (!title.isNullOrEmpty()) {
                // The expanded big-text style is added only when a caller-supplied title exists.
                applyBigTextStyle { it.bigText(message) }
            }
            setLargeIcon(largeIcon)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            // Vibration pattern: wait 1000 ms, then vibrate for 1000 ms.
            setVibrate(longArrayOf(1000, 1000))
            setAutoCancel(true)
            setContentIntent(pendingIntent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setChannelId(spec.id)
        }

        // Channels exist only from API 26 on; creating a channel whose id already exists does not
        // add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            spec.createChannel().apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(this)
            }
        }

        // Tests the raw title, not the fallback, so a null title with an empty message posts
        // nothing.
        if (!title.isNullOrEmpty() || message.isNotEmpty()) {
            notificationManager.notify(notificationId.toInt(), builder.build())
        }
    }
}
