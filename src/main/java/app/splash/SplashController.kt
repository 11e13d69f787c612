package app.splash

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.add
import androidx.fragment.app.commit
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.brivarix.safety.family.splash.SplashFragment
import timber.log.Timber

class SplashController {
    @Volatile
    private var added = false
    @Volatile
    private var timedOut = false
    private val isClosed: Boolean
        get() = requests.isClosedForSend
    val isTimedOut get() = timedOut
    val isAdded get() = added

    private var onFinished: (() -> Unit)? = null

    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Unbuffered channel: each send suspends until TimeoutWatcher receives it, so dismiss requests
     * made during the delay are delivered after it.
     */
    private val requests = Channel<Unit>()

    private val mutex = Mutex()

    fun showSplash(fragmentManager: FragmentManager, containerViewId: Int): Job {
        // The flag is checked and set under a lock before launching so concurrent calls add the
        // fragment once.
        val first = synchronized(this) {
            if (added) false else {
                added = true
                true
            }
        }
        return scope.launch {
            mutex.withLock {
                if (!first) return@launch
                fragmentManager.commit {
                    add<SplashFragment>(containerViewId)
                }
            }
        }
    }

    /**
     * Runs [callback] once the splash is gone: now, when it has already finished or was never
     * shown, otherwise when it is removed (replacing a callback given earlier).
     */
    fun doOnFinish(callback: () -> Unit) {
        if (timedOut || !added) callback() else onFinished = callback
    }

    fun requestDismiss(callback: (() -> Unit)? = null) {
        callback?.also {
            onFinished = it
        }
        if (isClosed) return
        scope.launch {
            mutex.withLock {
                requests.send(Unit)
            }
        }
    }

    suspend fun dismissAfterTimeout(
        delayDuration: Long,
        timeOutDuration: Long,
        fragment: Fragment
    ) {
        val timeoutWatcher = TimeoutWatcher(delayDuration, this@SplashController, fragment)
        try {
            // run returns after the first dismiss request, so this ends by that, timeout or
            // cancellation; finally still removes the fragment.
            withTimeout(timeOutDuration) { timeoutWatcher.run() }
        } catch (exception: TimeoutCancellationException) {
            Timber.e("Splash timeout was exceeded ${exception.message}")
        } finally {
            timedOut = true
            removeFragment(fragment)
            onFinished?.invoke()
        }
    }

    private fun removeFragment(fragment: Fragment) {
        // A dismiss request may already have removed it; allowing state loss avoids throwing after
        // state is saved.
        if (fragment.isAdded) {
            fragment.parentFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    private class TimeoutWatcher(
        private val duration: Long,
        private val owner: SplashController,
        private val fragment: Fragment,
    ) {
        suspend fun run() {
            delay(duration)

            // The first dismiss request removes the splash fragment; the channel is cancelled once consumption ends.
            owner.requests.consumeEach {
                owner.removeFragment(fragment)
                return
            }
        }
    }
}
