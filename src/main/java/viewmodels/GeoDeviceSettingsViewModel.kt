package viewmodels

import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.ViewModel

/**
 * Device-specific settings that background location needs (autostart and battery managers of some
 * vendors). The main screen shows the settings dialog until the user has set the device up.
 */
class GeoDeviceSettingsViewModel(
    private val preferences: SharedPreferences,
    private val manufacturer: String = Build.MANUFACTURER,
) : ViewModel() {

    /** True once the user confirmed the device settings. */
    fun isConfigured(): Boolean = preferences.getBoolean(KEY_CONFIGURED, false)

    /** Shown while not configured, and only on devices whose vendor stops background work. */
    fun shouldShowDialog(): Boolean =
        !isConfigured() && RESTRICTIVE_VENDORS.any { manufacturer.equals(it, ignoreCase = true) }

    fun markConfigured() = preferences.edit { putBoolean(KEY_CONFIGURED, true) }

    private companion object {
        const val KEY_CONFIGURED = "geo_device_settings_configured"
        val RESTRICTIVE_VENDORS = listOf("xiaomi", "huawei", "honor", "oppo", "vivo", "meizu", "oneplus", "realme")
    }
}
