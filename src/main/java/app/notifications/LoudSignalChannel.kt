/*
 * Builds the high-importance notification channel used for loud-signal alerts. Its sound is a raw
 * resource of this app, played with alarm usage. As with the other ChannelConfig classes,
 * createChannel only builds the NotificationChannel object, and registering it with the system is
 * left to the caller.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import app.navigation3.RawResources
import app.navigation3.ResourceIdsGroupV
import app.resources.ResourceManager

class LoudSignalChannel(
    private val applicationContext: Context,
    private val resourceManager: ResourceManager
) : ChannelConfig {
    /**
     * The channel id is fixed, so each call to createChannel describes the same system channel.
     */
    override val id: String
        @RequiresApi(Build.VERSION_CODES.O)
        get() = "KINBERY_NOTIFICATION_LOUD"

    @RequiresApi(Build.VERSION_CODES.O)
    override fun createChannel(): NotificationChannel {
        val loudSignalNotificationChannel = NotificationChannel(
            id,
            resourceManager.getString(ResourceIdsGroupV.notification_loud_signal),
            NotificationManager.IMPORTANCE_HIGH
        )

        // Vibration, lights and public lock-screen visibility match the other channels; only the
        // sound and its usage differ.
        loudSignalNotificationChannel.enableVibration(true)
        loudSignalNotificationChannel.enableLights(true)
        loudSignalNotificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // USAGE_ALARM plays the sound as an alarm rather than as an ordinary notification sound.
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()

        loudSignalNotificationChannel.setSound(
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${applicationContext.packageName}/${RawResources.loud_signal_sound}".toUri(),
            audioAttributes
        )
        return loudSignalNotificationChannel
    }
}
