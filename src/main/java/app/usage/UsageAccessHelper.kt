/*
 * Checks, opens and watches the usage-access grant of the running app. hasUsageAccess reads the
 * usage-stats app-op mode for the app's own uid and package. openUsageAccessSettings sends the
 * user to the system screen that grants it. The nested watcher ties an app-op listener to an
 * activity's lifecycle, so a callback runs when the grant changes.
 */
package app.usage

import android.app.AppOpsManager
import android.app.AppOpsManager.OPSTR_GET_USAGE_STATS
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class UsageAccessHelper {

    fun hasUsageAccess(context: Context): Boolean =
        try {
            val pm = context.packageManager
            val info = pm.getApplicationInfo(context.packageName, 0)
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

            // Android Q and later use unsafeCheckOpNoThrow, and older versions use checkOpNoThrow,
            // with the same op string, uid and package.
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) appOpsManager.unsafeCheckOpNoThrow(
                OPSTR_GET_USAGE_STATS, info.uid, info.packageName
            ) else appOpsManager.checkOpNoThrow(OPSTR_GET_USAGE_STATS, info.uid, info.packageName)
            // Only MODE_ALLOWED counts as access, so any other mode gives false, and any exception
            // above also gives false.
            mode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false
        }

    fun openUsageAccessSettings(context: Context) {
        val intent = Intent(ACTION_USAGE_ACCESS_SETTINGS)
        // The package URI asks for this app's entry; if no activity handles that form, the plain
        // settings action is tried without data.
        intent.data = Uri.fromParts("package", context.packageName, null)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(ACTION_USAGE_ACCESS_SETTINGS))
        }
    }

    /**
     * Built only through observeUsageAccess, which gets the app-op service and app info once per
     * call.
     */
    class UsageAccessWatcher private constructor(context: Context) {

        private val appOps: AppOpsManager = context
            .getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

        private val appInfo: ApplicationInfo =
            context.packageManager.getApplicationInfo(context.packageName, 0)

        fun startWatching(listener: AppOpsManager.OnOpChangedListener) {
            appOps.startWatchingMode(
                OPSTR_GET_USAGE_STATS,
                appInfo.packageName,
                listener
            )
        }

        fun stopWatching(listener: AppOpsManager.OnOpChangedListener) {
            appOps.stopWatchingMode(listener)
        }

        companion object {
            fun observeUsageAccess(
                activity: FragmentActivity,
                listener: () -> Unit
            ) {
                // The wrapper drops the op and package arguments and just calls the caller's
                // callback.
                val opListener = AppOpsManager.OnOpChangedListener { _, _ ->
                    listener()
                }
                val watcher = UsageAccessWatcher(activity)

                // Watches for usage access changes only while the activity is stopped.
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_START -> watcher.stopWatching(opListener)
                        Lifecycle.Event.ON_STOP -> watcher.startWatching(opListener)
                        // Unregistering here as well covers an activity that is destroyed while
                        // still stopped.
                        Lifecycle.Event.ON_DESTROY -> watcher.stopWatching(opListener)
                        else -> {}
                    }
                }
                activity.lifecycle.addObserver(observer)
            }
        }
    }
}
