package ru.brivarix.safety.family.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import kotlin.jvm.internal.Ref
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupV
import timber.log.Timber

/**
 * Refreshes the main view model first, then shows the battery optimization alert.
 */
internal class BatteryOptimizationRequest(private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.getMainViewModel().refresh()
        // Stays true unless the user opens the settings; then no retry happens on dismiss
        val flag = Ref.BooleanRef()
        flag.element = true
        fragment.showAlert {
            setIconRes(DrawableRes2.ic_android_s)
            setTitle(this@BatteryOptimizationRequest.fragment.getString(ResourceIdsGroupV.battery_optimization_title))
            setMessage(this@BatteryOptimizationRequest.fragment.getString(ResourceIdsGroupV.battery_optimization_message))
            setPrimaryAction(this@BatteryOptimizationRequest.fragment.getString(ResourceIdsGroupV.open_settings_button)) {
                // Cleared before dismiss() so the dismiss callback sees false and skips the retry.
                flag.element = false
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
            // Every dismissal other than the settings button triggers a retry.
            setOnDismiss {
                if (flag.element) {
                    this@BatteryOptimizationRequest.fragment.getRetryHandler().retry()
                }
            }
        }
    }
}
