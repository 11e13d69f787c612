package permissions

import android.app.Activity
import android.content.Context
import app.usage.UsageAccessHelper

/**
 * The usage-stats (app usage access) special permission, needed to share screen time with the
 * family.
 */
class UsageStatsPermission(private val helper: UsageAccessHelper = UsageAccessHelper()) {

    fun isGranted(context: Context): Boolean = helper.hasUsageAccess(context)

    object Helper {
        /** Runs [action] at once when [activity] already has usage access; otherwise does nothing. */
        fun whenGranted(activity: Activity, action: () -> Unit) {
            if (UsageAccessHelper().hasUsageAccess(activity)) action()
        }
    }
}
