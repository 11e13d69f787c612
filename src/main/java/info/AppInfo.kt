/*
 * Reports a fixed version name, version code and package name, together with the device info and
 * the app label the platform gives for this context.
 */
package info

import android.content.Context

class AppInfo internal constructor(val device: DeviceInfo, private val context: Context) {

    val version: String = "1.26"
    private val code: Int = 889
    val packageName: String = "com.example.safety.family"
    /**
     * The label is read once, when the object is constructed.
     */
    val appName: String = context.applicationInfo.loadLabel(context.packageManager).toString()
    fun getVersionCode(): Int = code
}
