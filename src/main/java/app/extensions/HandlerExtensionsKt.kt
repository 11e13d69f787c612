package app.extensions

import android.os.Handler

fun Handler.postDelayedAction(delayMillis: Long, r: (Runnable) -> Unit) {
    // The action receives the runnable that was posted for it.
    var runnable: Runnable? = null
    // runnable is assigned before posting, so the !! never fails.
    val action = Runnable { r(runnable!!) }
    runnable = action

    this.postDelayed(action, delayMillis)
}
