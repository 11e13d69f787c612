package geofence

import android.content.Context
import android.os.PowerManager

/**
 * Keeps the CPU awake while a receiver hands location work to WorkManager: [acquireWakeLock]
 * takes one partial wake lock (released by itself after a minute at the latest), and
 * [releaseWakeLock] lets it go. Only one lock is held at a time.
 */
object WakeLockHolder {
    private const val TIMEOUT_MILLIS = 60_000L
    private var wakeLock: PowerManager.WakeLock? = null

    @Synchronized
    fun acquireWakeLock(context: Context) {
        if (wakeLock?.isHeld == true) return
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "family:location").apply {
            acquire(TIMEOUT_MILLIS)
        }
    }

    @Synchronized
    fun releaseWakeLock() {
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
    }
}
