/*
 * Each call cancels whatever this Handler still has pending, then posts the block after the fixed
 * delay.
 */
package app.phone

import android.os.Handler
import android.os.Looper

class DelayedExecutor(
    private val delayMillis: Long,
    private val handler: Handler = Handler(Looper.getMainLooper())
) {
    fun runDelayed(runnable: () -> Unit) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ runnable.invoke() }, delayMillis)
    }
}
