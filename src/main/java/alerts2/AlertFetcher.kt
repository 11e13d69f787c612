package alerts2

import family.alerts2.AlertsInteractor
import auth.AuthStore
import timber.log.Timber

class AlertFetcher(
        private val alertRepository: AlertsInteractor,
        private val authStore: AuthStore) {

    /**
     * Returns null both when logged out and when the fetch throws.
     */
    suspend fun fetchAlerts(since: Long) = if(authStore.isLoggedIn) try {
        alertRepository.fetchNotifications(since)
    } catch (e: Throwable) {
        Timber.e(e)
        null
    } else null
}
