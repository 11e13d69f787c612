/*
 * Fetches notifications since a timestamp only for a logged-in user, and yields null when logged
 * out or when the fetch fails.
 */
package alerts2

import family.alerts2.AlertsInteractor
import auth.AuthStore
import timber.log.Timber
import java.util.concurrent.CancellationException

class AlertFetcher(
        private val alertRepository: AlertsInteractor,
        private val authStore: AuthStore) {

    suspend fun fetchAlerts(since: Long) = if(authStore.isLoggedIn) try {
        alertRepository.fetchNotifications(since)
    } catch (e: Throwable) {
        // Rethrown so that coroutine cancellation still propagates instead of turning into null.
        if (e is CancellationException) throw e
        Timber.e(e)
        null
    } else null
}
