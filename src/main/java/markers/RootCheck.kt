package markers

import android.content.Context
import android.os.Build
import java.io.File

/**
 * True when the device looks rooted: a build signed with test keys, a `su` binary in one of the
 * usual places, or an installed root manager app.
 */
fun isDeviceRooted(context: Context): Boolean {
    if (Build.TAGS?.contains("test-keys") == true) return true
    if (SU_PATHS.any { File(it).exists() }) return true
    return ROOT_APPS.any { pkg ->
        try {
            context.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}

private val SU_PATHS = listOf(
    "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
    "/system/usr/we-need-root/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
    "/system/app/Superuser.apk",
)

private val ROOT_APPS = listOf("com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su")
