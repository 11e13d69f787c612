package app.location.tracking

import activestate.RefreshController
import app.battery.CounterSource
import auth.AuthStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import repository.GroupRepository
import ru.brivarix.safety.family.profile.data.ProfileRepository
import timber.log.Timber

/**
 * Sends this device's status (battery level, invisible mode, permissions, power saving) to the
 * backend: once on [reportOnce], and every [intervalMillis] while enabled (MainActivity enables
 * it in onStart and disables it in onStop). Nothing is sent while the user is logged out; a failed
 * send is logged and the next turn tries again.
 */
class PeriodicStatusSender(
    private val profileRepository: ProfileRepository,
    private val batteryLevel: CounterSource,
    private val authStore: AuthStore,
    private val groupRepository: GroupRepository,
    private val intervalMillis: Long = 5 * 60_000L,
) : RefreshController {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var loop: Job? = null

    override fun enable() {
        if (loop?.isActive == true) return
        loop = scope.launch {
            while (isActive) {
                send()
                delay(intervalMillis)
            }
        }
    }

    override fun disable() {
        loop?.cancel()
        loop = null
    }

    /** Sends the status once, in the background. */
    fun reportOnce(): Job = scope.launch { send() }

    private suspend fun send() {
        if (!authStore.isLoggedIn) return
        try {
            // The current user's row carries the invisible mode; without one it counts as visible.
            val invisible = groupRepository.getCurrentUser()?.invisibleMode == true
            profileRepository.sendStatus(batteryLevel.count, invisible)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
