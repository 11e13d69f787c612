/*
 * Reads a Remote Config boolean after fetching and activating. It falls back to a default when the
 * fetch fails or the key's string value is empty.
 */
package remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun FirebaseRemoteConfig.awaitBoolean(
    key: String,
    default: Boolean = false
): Boolean = suspendCoroutine { continuation ->
    fetchAndActivate().addOnCompleteListener(object : OnCompleteListener<Boolean> {
        // Both branches resume the coroutine, so the caller gets a value whether or not the fetch
        // succeeded.
        override fun onComplete(task: Task<Boolean>) {
            if (task.isSuccessful) {
                continuation.resume(getBooleanOrDefault(key, default))
            } else {
                continuation.resume(default)
            }
        }
    })
}

fun FirebaseRemoteConfig.getBooleanOrDefault(key: String, default: Boolean): Boolean {
    return if (getString(key).isEmpty()) {
        default
    } else {
        getBoolean(key)
    }
}
