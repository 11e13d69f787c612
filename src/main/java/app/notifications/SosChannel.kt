/*
 * Builds the high-importance notification channel for SOS alerts. Its sound is a bundled raw
 * resource played with alarm usage. Its structure matches LoudSignalChannel, differing only in the
 * channel id, the name resource and the sound file.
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

class SosChannel(
    private val applicationContext: Context,
    private val resourceManager: ResourceManager
) : ChannelConfig {
    override val id: String
        @RequiresApi(Build.VERSION_CODES.O)
        get() = "KINBERY_NOTIFICATION_SOS"

    @RequiresApi(Build.VERSION_CODES.O)
    override fun createChannel(): NotificationChannel {
        // The constructor gets its id from CHANNEL_ID, not from the id getter. The two strings are
        // the same, so both refer to one system channel.
        val sosNotificationChannel =
            NotificationChannel(CHANNEL_ID, resourceManager.getString(ResourceIdsGroupV.notification_sos), NotificationManager.IMPORTANCE_HIGH)
        sosNotificationChannel.enableVibration(true)
        sosNotificationChannel.enableLights(true)
        sosNotificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()
        sosNotificationChannel.setSound(
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${applicationContext.packageName}/${RawResources.sos_sound}".toUri(),
            audioAttributes
        )
        return sosNotificationChannel
    }

    /**
     * CHANNEL_ID has to stay equal to the string returned by id, or the channel that is built
     * would not match the id reported to callers.
     */
    companion object {
        private const val CHANNEL_ID = "KINBERY_NOTIFICATION_SOS"
    }
}
