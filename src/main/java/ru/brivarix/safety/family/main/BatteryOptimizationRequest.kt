package ru.brivarix.safety.family.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupV
import timber.log.Timber

/**
 * Refreshes the main screen's members first, then shows the battery optimization alert. Closing
 * the alert, by its button or otherwise, lets the main screen run its next queued dialog.
 */
internal class BatteryOptimizationRequest(private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.updatePlaces()
        fragment.showAlert {
            setIconRes(DrawableRes2.ic_android_s)
            setTitle(this@BatteryOptimizationRequest.fragment.getString(ResourceIdsGroupV.battery_optimization_title))
            setMessage(this@BatteryOptimizationRequest.fragment.getString(ResourceIdsGroupV.battery_optimization_message))
            primaryAction(this@BatteryOptimizationRequest.fragment.getString(ResourceIdsGroupV.open_settings_button)) {
                dismiss()
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                // The package URI scopes the exemption request to this app.
                intent.setData(Uri.fromParts("package", this@BatteryOptimizationRequest.fragment.requireContext().packageName, null));
                try {
                    this@BatteryOptimizationRequest.fragment.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    // Fall back to the general battery optimization settings screen
                    Timber.e(exception)
                    this@BatteryOptimizationRequest.fragment.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }
            }
        }
    }
}
