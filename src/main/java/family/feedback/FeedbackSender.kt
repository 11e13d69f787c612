/*
 * Sends notification status feedback to the family API, one request per call, with the API
 * obtained through the provider's delegate.
 */
package family.feedback

import app.api.FamilyApi
import app.api.FamilyApiProvider
import feedback.FeedbackChannel
import notification.NotificationStatus
import ru.brivarix.safety.network.dto.push.SendFeedBackDto

class FeedbackSender(familyApiProvider: FamilyApiProvider) : FeedbackChannel {

    private val familyApi: FamilyApi by familyApiProvider.apiDelegate()

    override suspend fun sendFeedback(id: Long, status: NotificationStatus) {
        familyApi.sendNotificationFeedback(id, SendFeedBackDto(status.feedback))
    }

    /**
     * Resending goes to the push feedback endpoint with the same payload.
     */
    override suspend fun resendFeedback(id: Long, status: NotificationStatus) {
        familyApi.sendPushFeedback(id, SendFeedBackDto(status.feedback))
    }
}
