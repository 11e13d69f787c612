/*
 * Launches a background job on the default dispatcher that asks the periodic refresher to refresh
 * if awaiting, but only for a logged-in user. Failures are logged rather than propagated.
 */
package app.sync

import app.location.tracking.PeriodicAuthRefresher
import auth.AuthStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

class UserInfoSync(private val usersInfoUpdater: PeriodicAuthRefresher,
                   private val authStore: AuthStore): CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    fun startSync(): Job = launch {
        // Logged-out users get a job that completes at once without refreshing.
        if(!authStore.isLoggedIn) return@launch
        supervisorScope {
            try {
                usersInfoUpdater.refreshIfAwaiting()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }
}
