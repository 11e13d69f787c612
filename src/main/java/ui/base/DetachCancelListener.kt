/*
 * Cancels the given job when the view leaves its window, removing itself first so it acts only
 * once.
 */
package ui.base

import android.view.View
import kotlinx.coroutines.Job

class DetachCancelListener(
    private val job: Job
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        job.cancel()
    }
}
