package activityresult

import android.content.Intent

/**
 * The activity that starts intents for a result on behalf of ActivityResultDispatcher and hands
 * each result's request and result codes back to it.
 */
interface ConnectResult {

    /** Starts [data] for a result under [requestName] (the request code). */
    fun startActivityForResultCompat(requestName: Int, data: Intent)

    /** [onResult] gets the request code and the result code of every result. */
    fun setActivityResultCallback(onResult: (Int, Int) -> Unit)

    /** Drops the callback set by [setActivityResultCallback]. */
    fun clearActivityResultCallback()
}
