package activityresult

import android.content.Intent

/**
 * Starts an activity for a result from a screen that has no result launcher of its own (for
 * example the share chooser of an invite link); [launch] hands [onResult] the request and the
 * result code once the activity returns.
 */
interface InviteRouter {
    fun launch(requestCode: Int, intent: Intent, onResult: (Int, Int) -> Unit)
}
