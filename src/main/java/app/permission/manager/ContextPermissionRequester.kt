/*
 * Checks and requests runtime permissions. With no delegate attached, checks ask the Android
 * context directly. Once a delegate is attached, checks read the stored int value for the
 * permission from it, and requests are passed to it. Each request takes a fresh request code and
 * stores its result handler under that code; the callback installed by attachDelegate runs that
 * handler and then removes it. Requests made before attachDelegate or after detachDelegate do
 * nothing and never call back.
 */
package app.permission.manager

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class ContextPermissionRequester(
    private val applicationContext: Context,
) : PermissionsProvider {

    private var delegate: SettingsStore? = null
    /**
     * Incremented before each request, so the first code handed out is 1; it is never reset, not
     * even on detach.
     */
    private var requestCode = 0
    /**
     * Result handlers still waiting for an answer, keyed by request code; an entry leaves only
     * when the delegate reports that code.
     */
    private val pendingCallbacks = mutableMapOf<Int, (Array<String>, IntArray) -> Unit>()

    override fun checkPermission(permission: String): PermissionStatus {
        return if (delegate == null) {
            if (ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_GRANTED) {
                PermissionStatus.Granted
            } else {
                PermissionStatus.Denied
            }
        } else {
            if (delegate?.getIntValue(permission) == PackageManager.PERMISSION_GRANTED) {
                PermissionStatus.Granted
            } else {
                PermissionStatus.Denied
            }
        }
    }

    override fun checkPermissions(vararg permission: String) = permission.map { checkPermission(it) }

    /**
     * True when any of fine, coarse or background location is not granted; below API Q the
     * background check always passes.
     */
    override fun isPermissionMissing(): Boolean = !(isFineLocationGranted() && isCoarseLocationGranted() && isBackgroundLocationGranted())

    override fun requestPermission(
        permission: String,
        onDeniedForever: (String) -> Unit,
        onResult: (String, Boolean) -> Unit
    ) {
        delegate?.let { settings ->
            val singleResultHandler: (String, Boolean) -> Unit = { perm, granted ->
                onResult(perm, granted)
                // A denied permission the delegate does not report is treated as denied forever
                if (!settings.contains(perm) && !granted) {
                    onDeniedForever(perm)
                }
            }

            pendingCallbacks[++requestCode] =
            { permissions: Array<String>, grantResults: IntArray ->
                if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                    singleResultHandler.invoke(
                        permissions.first(),
                        grantResults.first() == PackageManager.PERMISSION_GRANTED
                    )
                }
            }

            settings.putStrings(arrayOf(permission), requestCode)
        }
    }

    override fun requestPermissions(
        permission: Array<String>,
        onDeniedForever: (String) -> Unit,
        onResult: (Array<String>, IntArray) -> Unit
    ) {
        delegate?.let { settings ->

            val multipleResultHandler: (Array<String>, IntArray) -> Unit = { permissions, grantResults ->
                onResult(permissions, grantResults)
                // Results are matched to the requested permissions by index
                permission.forEachIndexed { index, perm ->
                    if (!settings.contains(perm)) {
                        // getOrNull skips permissions whose index lies past the end of
                        // grantResults, so a short result array reports nothing for them.
                        val result = grantResults.getOrNull(index)
                        if (result != null && result == PackageManager.PERMISSION_DENIED) {
                            onDeniedForever(perm)
                        }
                    }
                }
            }

            pendingCallbacks[++requestCode] = multipleResultHandler

            settings.putStrings(permission, requestCode)
        }
    }

    fun attachDelegate(delegate: SettingsStore) {
        // Removal runs even when no handler was stored for the code, so unknown codes are simply
        // ignored.
        delegate.setCallback { requestCode, permissions, grantResults ->
            pendingCallbacks[requestCode]?.invoke(permissions, grantResults)
            pendingCallbacks.remove(requestCode)
        }
        this.delegate = delegate
    }

    fun detachDelegate() {
        // Clears the delegate before dropping it; handlers still waiting in pendingCallbacks stay
        // in the map.
        delegate?.clear()
        delegate = null
    }
}
