/*
 * Sends notification feedback through PushRepository in coroutines on Dispatchers.Default, one
 * launch per single or batch send. A send is skipped when the user isn't logged in, and any
 * failure is logged through Timber instead of reaching the caller. The returned Job lets the
 * caller wait for the send or cancel it.
 */
package feedback

import auth.AuthStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import notification.NotificationStatus
import push.PushRepository
import timber.log.Timber

class FeedbackSender(
    private val pushRepository: PushRepository,
    private val authStore: AuthStore
) : CoroutineScope {

    /**
     * This context holds no Job, so the coroutines launched here share no parent and can't be
     * cancelled together through this object.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    fun sendFeedback(notificationId: Long, feedbackType: NotificationStatus): Job =
        launch {
            // Login is checked when the coroutine runs, not when the send is requested.
            if (!authStore.isLoggedIn) return@launch
            try {
                pushRepository.sendFeedback(notificationId, feedbackType)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

    fun sendFeedbackBatch(notificationId: Long, feedbackType: NotificationStatus): Job =
        launch {
            if (!authStore.isLoggedIn) return@launch
            try {
                pushRepository.sendFeedbackBatch(notificationId, feedbackType)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

    companion object
}
