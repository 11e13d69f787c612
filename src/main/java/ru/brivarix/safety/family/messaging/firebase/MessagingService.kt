package ru.brivarix.safety.family.messaging.firebase

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import app.sync.PushTokenRegistrar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import notifications.NotificationsRepository
import notifications.PushMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.brivarix.safety.core.messaging.dto.PushDto
import timber.log.Timber

/**
 * Push handling behind KinberyMessagingService: a new token is registered with the backend; a
 * message is tracked, handed to the running app (NotificationsRepository.pushes, e.g. a type-3
 * "join the family" push with its code) and, unless silent, shown as a system notification that
 * opens the app.
 */
class MessagingService(private val context: Context) : KoinComponent {

    private val tokenRegistrar: PushTokenRegistrar by inject()
    private val notificationsRepository: NotificationsRepository by inject()
    private val analytics: FamilyPushAnalytics by inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun onNewToken(token: String) {
        scope.launch {
            try {
                tokenRegistrar.fetchAndSendToken()
            } catch (e: Exception) {
                Timber.e(e, "Push token not sent")
            }
        }
    }

    /** [data] is the push's data payload, [body] the text of its notification part (if any). */
    fun onMessageReceived(data: Map<String, String>, body: String?) {
        val push = PushDto(
            messageId = data["messageId"].orEmpty(),
            silent = data["silent"].orEmpty(),
            msg = data["msg"] ?: body,
            title = data["title"],
            url = data["url"],
            image = data["image"],
            type = data["type"] ?: "push",
            userId = data["userId"],
            notificationId = data["notificationId"],
            cid = data["cid"],
        )
        analytics.trackPushArrived(push.type)
        push.type.toIntOrNull()?.let { type ->
            notificationsRepository.postPush(PushMessage(type, PushMessage.Payload(data["familyCode"])))
        }
        if (push.silent != "true" && (push.title != null || push.msg != null)) {
            showNotification(push)
        }
    }

    private fun showNotification(push: PushDto) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        // MainActivity reads the tapped push from PUSH_DATA; a running app gets it in onNewIntent.
        launch.putExtra(EXTRA_PUSH_DATA, Gson().toJson(push))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val intent = PendingIntent.getActivity(
            context,
            push.messageId.hashCode(),
            launch,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(push.title)
            .setContentText(push.msg)
            .setAutoCancel(true)
            .setContentIntent(intent)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(push.messageId.hashCode(), notification)
        } catch (e: SecurityException) {
            // Notification permission not granted: the push is dropped silently.
            Timber.w(e)
        }
    }

    companion object {
        private const val CHANNEL = "LOCATION_CHANNEL"
        const val EXTRA_PUSH_DATA = "PUSH_DATA"
    }
}
