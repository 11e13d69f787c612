/*
 * Routes activity results to per-request callbacks: launch stores a callback under its request
 * code and starts the activity through the attached ConnectResult, whose result hook forwards that
 * callback once and then drops it.
 */
package activityresult

import android.content.Intent

class ActivityResultDispatcher : InviteRouter {

    private val pendingCallbacks = mutableMapOf<Int, ForwardingCallback>()
    private var activeDelegate: ConnectResult? = null

    override fun launch(
        requestCode: Int,
        intent: Intent,
        onResult: (Int, Int) -> Unit,
    ) {
        // Without an attached delegate the launch is silently dropped and no callback is stored.
        val delegate = activeDelegate ?: return
        pendingCallbacks[requestCode] = ForwardingCallback(onResult)
        delegate.startActivityForResultCompat(requestCode, intent)
    }

    fun attach(delegate: ConnectResult) {
        delegate.setActivityResultCallback { requestCode, resultCode ->
            pendingCallbacks[requestCode]?.forward(requestCode, resultCode)
            pendingCallbacks.remove(requestCode)
        }
        activeDelegate = delegate
    }

    fun detach() {
        activeDelegate?.clearActivityResultCallback()
        activeDelegate = null
    }
}
