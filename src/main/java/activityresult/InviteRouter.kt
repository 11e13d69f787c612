package activityresult

import android.content.Intent

/**
 * Starts an intent for a result from a screen (for instance the share sheet of an invite link)
 * through the activity, and calls back with the request and result codes.
 */
interface InviteRouter {
    fun launch(requestCode: Int, intent: Intent, onResult: (Int, Int) -> Unit)
}
