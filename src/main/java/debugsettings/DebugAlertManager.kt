/*
 * Shows debug alert text through a registered host, but only while a flag backed by a preference
 * is on. setListener stores the host. showAlert launches a coroutine in that host's lifecycle
 * scope, and one shared mutex makes those coroutines show alerts one at a time.
 */
package debugsettings

import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import prefs.booleanPreference

public open class DebugAlertManager(preferences: SharedPreferences?) : DebugAlert {
    override var isDebugAlertEnabled: Boolean by preferences!!.booleanPreference()
    private var listener: DebugAlertHost? = null
    private val lock = Mutex() // Single worker
    private var job: Job? = null

    override fun setListener(listener: DebugAlertHost?) {
        this.listener = listener
    }

    override fun showAlert(text: String) {
        if (!isDebugAlertEnabled) return

        val listener = currentListener()

        // With no listener nothing is launched, and job becomes null; each call replaces the
        // previous job reference.
        job = listener?.lifecycleScope?.launch {
            lock.withLock {
                // The listener is read again once the lock is held
                currentListener()?.showDebugAlert(text)
            }
        }
    }

    public open fun currentListener(): DebugAlertHost? = listener

    public interface DebugAlertHost : LifecycleOwner {
        public suspend fun showDebugAlert(text: String)
    }
}
