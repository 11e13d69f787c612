package app.notifications

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * One notification channel: its [id], used when building a notification, and [createChannel],
 * which builds the channel to register with the NotificationManager (API 26 and later).
 */
interface ChannelConfig {
    val id: String

    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(): NotificationChannel
}
