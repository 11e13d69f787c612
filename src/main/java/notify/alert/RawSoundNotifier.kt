/*
 * Builds and posts a high-priority notification whose sound is a raw resource of this app, after
 * first trying to make it audible. show raises a muted notification stream to normal ringer mode.
 * When policy access is granted, it also sets the interruption filter to allow all. It then
 * resolves the channel, builds the notification, registers the channel on Android O and later, and
 * posts with no content check.
 */
package notify.alert

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RawRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import app.navigation3.StringRes2
import app.notifications.NotificationChannelRegistry
import app.phone.applyBigTextStyle

/**
 * Posts a notification that plays a raw sound resource, first restoring the
 * normal ringer mode if notifications are muted and allowing all interruptions.
 */
class RawSoundNotifier(
    private val context: Context,
    private val notificationId: Long,
    private val action: Intent,
    private val title: String?,
    private val message: String,
    private val largeIcon: Bitmap?,
    private val channelKey: String?,
    private val channelsFactory: NotificationChannelRegistry,
    @RawRes private val smallIconRes: Int
) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Changes the device-wide ringer mode only when the notification stream is muted. Any
     * exception is ignored, such as a refusal during do-not-disturb without policy access, and
     * posting goes ahead.
     */
    private fun setRingerModeIfMuted() {
        val audioManager =
            context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.isStreamMute(AudioManager.STREAM_NOTIFICATION)) {
            try {
                audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL
            } catch (e: Exception) {
            }
        }
    }

    /**
     * setInterruptionFilter needs notification policy access; without it the current
     * do-not-disturb filter is left unchanged.
     */
    private fun allowAllInterruptions(manager: NotificationManager) {
        if (manager.isNotificationPolicyAccessGranted) {
            manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        }
    }

    fun show() {
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId.toInt(),
            action,
            PendingIntent.FLAG_IMMUTABLE
        )

        val spec = channelsFactory.channelFor(channelKey)

        // Runs before the build and post, so the audio state is adjusted before the sound is due
        // to play.
        setRingerModeIfMuted()
        allowAllInterruptions(notificationManager)

        // Forms an android.resource URI from package name and resource id; smallIconRes is marked
        // @RawRes, so it names the raw sound file, not an icon.
        val soundUri =
            Uri.parse("android.resource://${context.applicationContext.packageName}/$smallIconRes")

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
                applyBigTextStyle { it.bigText(message) }
            }
            setLargeIcon(largeIcon)
            // On Android O and later the channel's own settings, not this builder call, decide
            // which sound plays.
            setSound(soundUri)
            setVibrate(longArrayOf(1000, 1000))
            setAutoCancel(true)
            setContentIntent(pendingIntent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setChannelId(spec.id)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            spec.createChannel().apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(this)
            }
        }

        // Unlike DefaultSoundNotifier, nothing checks title or message here, so an empty
        // notification is still posted.
        notificationManager.notify(notificationId.toInt(), builder.build())
    }
}
