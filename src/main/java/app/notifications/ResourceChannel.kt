/*
 * Describes a general-purpose high-importance notification channel whose id and name string
 * resource are passed in. It plays the device's default notification sound with notification
 * usage. NotificationChannelRegistry makes one instance for each plain channel type.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import app.resources.ResourceManager

/**
 * channelId must be unique per instance, because the system treats channels that share an id as
 * one channel.
 */
class ResourceChannel(
    private val channelId: String,
    @StringRes private val nameResId: Int,
    private val resourceManager: ResourceManager
) : ChannelConfig {
    override val id: String
        @RequiresApi(Build.VERSION_CODES.O)
        get() = channelId

    @RequiresApi(Build.VERSION_CODES.O)
    override fun createChannel(): NotificationChannel {
        val channel = NotificationChannel(
            id,
            resourceManager.getString(nameResId),
            NotificationManager.IMPORTANCE_HIGH
        )

        channel.enableVibration(true)
        channel.enableLights(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        // The default sound is looked up with RingtoneManager each time createChannel is called.
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
        return channel
    }
}
