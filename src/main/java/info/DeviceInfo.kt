/*
 * Builds descriptive device values from a context and the platform build constants: a fixed OS
 * name, a push provider picked from the map-service check, and a readable device name.
 */
package info

import android.content.Context
import android.os.Build
import app.mapservice.MapServiceType
import app.mapservice.MapServiceUtils
import utils.emptyString

class DeviceInfo internal constructor(context: Context) {

    val osName: String = "Android"
    /**
     * Decided once at construction: "Huawei" when MapServiceUtils.isHms is true for the context,
     * otherwise "Firebase".
     */
    val pushProvider: String = if (MapServiceUtils.isHms(context)) "Huawei" else "Firebase"

    private val serviceInfo: MapServiceType = MapServiceUtils.getMapService(context)

    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            return if (model.contains(manufacturer)) {
                model.capitalize()
            } else {
                manufacturer.capitalize() + " " + model
            }
        }

    // Upper-cases the first letter; null or empty input gives an empty string
    private fun String?.capitalize(): String {
        if (isNullOrEmpty()) return String.emptyString()
        val c = this[0]
        // Only the first character changes, so "pixel" becomes "Pixel" and the rest stays as
        // given.
        return if (Character.isUpperCase(c)) this else Character.toUpperCase(c) + this.substring(1)
    }

    companion object
}
