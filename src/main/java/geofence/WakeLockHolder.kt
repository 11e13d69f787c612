package geofence

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager

/**
 * One partial wake lock that keeps the CPU awake while a receiver hands location work to
 * WorkManager. The lock times out after a minute even if it is never released.
 */
object WakeLockHolder {
    private const val TAG = "family:location"
    private const val TIMEOUT_MS = 60_000L
    private var wakeLock: PowerManager.WakeLock? = null

    @SuppressLint("WakelockTimeout")
    @Synchronized
    fun acquireWakeLock(context: Context) {
        if (wakeLock?.isHeld == true) return
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG).apply { acquire(TIMEOUT_MS) }
    }

    @Synchronized
    fun releaseWakeLock() {
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
    }
}
