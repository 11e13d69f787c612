package push

import feedback.FeedbackChannel
import notification.NotificationStatus

/**
 * Reports the state of received notifications and pushes to the server through [channel]
 * (POST notification/feedback for notifications, POST push/feedback for push messages).
 */
class PushRepository(private val channel: FeedbackChannel) {

    /** Reports [status] for the notification [id], e.g. CANCELED when an SOS is closed. */
    suspend fun setStatus(id: Long, status: NotificationStatus) {
        channel.sendFeedback(id, status)
    }

    /** Reports [status] for the notification [notificationId]. */
    suspend fun sendFeedback(notificationId: Long, status: NotificationStatus) {
        channel.sendFeedback(notificationId, status)
    }

    /** Reports [status] for the push message [messageId]. */
    suspend fun sendFeedbackBatch(messageId: Long, status: NotificationStatus) {
        channel.resendFeedback(messageId, status)
    }
}
