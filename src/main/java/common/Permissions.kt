package common

import android.content.Context

/** True when any of [permissions] is granted. */
fun hasAnyPermission(context: Context, vararg permissions: String): Boolean =
    bd.hasPermissions(context, *permissions)
