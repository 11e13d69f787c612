package bd

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** True when any of [permissions] is granted (for instance fine or coarse location). */
fun hasPermissions(context: Context, vararg permissions: String): Boolean =
    permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
