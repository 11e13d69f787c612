/*
 * Runs a background loop that, once enabled, sends the push token if the user is logged in, then
 * refreshes groups at most once per interval. The loop and refreshIfAwaiting share the atomic
 * state as a gate, so groupsRepository.refresh never runs twice at once. lastRunMillis decides how
 * long the loop sleeps before its next attempt, and it is set only after a refresh succeeds.
 */
package app.location.tracking

import activestate.RefreshController
import app.auth.AuthStore
import app.family.sync.FenleVelManager
import app.sync.PushTokenRegistrar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

/**
 * While enabled, updates auth once and then periodically refreshes groups,
 * waiting at least the refresh interval between runs.
 */
class PeriodicAuthRefresher(
    private val groupsRepository: FenleVelManager,
    private val updateAuthUseCase: PushTokenRegistrar,
    private val authStore: AuthStore,
    private val refreshIntervalMillis: Long = 30_000L
) : RefreshController, CoroutineScope {

    private val enabledFlag = AtomicBoolean(false)
    private val state = AtomicReference(RefreshState.AWAITING)
    private val loopJob = AtomicReference<Job?>(null)
    /**
     * Starts at construction time, so the first loop refresh waits out the rest of an interval;
     * with 30000 ms and construction 10 s earlier, timeLeft is 20000.
     */
    private val lastRunMillis = AtomicLong(System.currentTimeMillis())

    /**
     * This context holds no Job, so launched coroutines have no parent here; the loop ends only
     * when enabledFlag is cleared or loopJob is cancelled.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default

    override fun disable() {
        // Does not cancel the job: the loop exits at the next check of the flag, after its current
        // delay or refresh.
        enabledFlag.set(false)
    }

    override fun enable() {
        enabledFlag.set(true)
        val job = launchSupervised {
            if (authStore.isLoggedIn) {
                try {
                    updateAuthUseCase.fetchAndSendToken()
                } catch (t: Throwable) {
                    Timber.e(t)
                }
            }
            // Only the first refresh of each loop passes true.
            var initialDispatch = true
            while (enabledFlag.get()) {
                val now = System.currentTimeMillis()
                val timeLeft = refreshIntervalMillis - (now - lastRunMillis.get())
                if (timeLeft > 0) {
                    delay(timeLeft)
                }
                // The compare-and-set skips this tick while refreshIfAwaiting is already running a
                // refresh.
                if (authStore.isLoggedIn && state.compareAndSet(RefreshState.AWAITING, RefreshState.EXECUTING)) {
                    performRefresh(initialDispatch)
                    initialDispatch = false
                }
                delay(refreshIntervalMillis)
            }
        }
        // Cancels the loop left by any earlier enable call, so only the newest loop keeps running.
        loopJob.getAndSet(job)?.cancel()
    }

    suspend fun refreshIfAwaiting() {
        if (state.compareAndSet(RefreshState.AWAITING, RefreshState.EXECUTING)) {
            performRefresh(false)
        }
    }

    /**
     * Catches anything the block throws and logs it, so a failure never reaches this scope.
     */
    private fun launchSupervised(block: suspend CoroutineScope.() -> Unit): Job = launch {
        supervisorScope {
            try {
                block()
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }

    private suspend fun performRefresh(initialDispatch: Boolean) {
        try {
            state.set(RefreshState.EXECUTING)
            groupsRepository.refresh(initialDispatch)
            // Set only on success, so a failed refresh does not push back the next computed wait.
            lastRunMillis.set(System.currentTimeMillis())
        } catch (t: Throwable) {
            Timber.e(t)
        } finally {
            // Reset in finally so that a failure still reopens the gate for the next refresh.
            state.set(RefreshState.AWAITING)
        }
    }
}
