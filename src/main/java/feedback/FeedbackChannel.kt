package feedback

import notification.NotificationStatus

/**
 * Where notification feedback goes: [sendFeedback] reports on a notification, [resendFeedback] on
 * a push message.
 */
interface FeedbackChannel {
    suspend fun sendFeedback(id: Long, status: NotificationStatus)

    suspend fun resendFeedback(id: Long, status: NotificationStatus)
}
