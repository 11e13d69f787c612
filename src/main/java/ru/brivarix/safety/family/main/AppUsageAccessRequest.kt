/*
 * Asks the permission view model to request access, then shows the usage-access alert on the main
 * screen. The primary button depends on SdkVersionChecker. When it is supported, the button shows
 * the rationale dialog if permission is already held, or opens the app's system details page if
 * not. When it is not supported, the button shows a dialog built from the app usage view model.
 * Closing the alert runs the retry handler.
 */
package ru.brivarix.safety.family.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import helpers.showDialog
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupV
import app.mapui.SdkVersionChecker

internal class AppUsageAccessRequest(private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.getPermissionViewModel().requestAccess()
        fragment.showAlert {
            setIconRes(DrawableRes2.ic_android_n)
            setTitle(this@AppUsageAccessRequest.fragment.getString(ResourceIdsGroupV.usage_access_title))
            setMessage(this@AppUsageAccessRequest.fragment.getString(ResourceIdsGroupV.usage_access_message))
            // The button label and the click branch each call isSdkSupported separately, so the
            // label matches the action only while that check keeps returning the same result.
            setPrimaryAction(if (SdkVersionChecker.isSdkSupported()) this@AppUsageAccessRequest.fragment.getString(ResourceIdsGroupV.app_settings_button) else this@AppUsageAccessRequest.fragment.getString(ResourceIdsGroupV.grant_button)) {
                if (SdkVersionChecker.isSdkSupported()) {
                    if (this@AppUsageAccessRequest.fragment.getPermissionViewModel().hasPermission()) {
                        showDialog(this@AppUsageAccessRequest.fragment, this@AppUsageAccessRequest.fragment.getPermissionViewModel().getRationaleText()) {
                            dismiss()
                        }
                    } else {
                        // Open the app's system settings page
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The "package" scheme with this app's own package name points the details
                        // settings screen at this app's entry.
                        val uri = Uri.fromParts("package", this@AppUsageAccessRequest.fragment.requireActivity().packageName, null)
                        intent.setData(uri)
                        this@AppUsageAccessRequest.fragment.startActivity(intent)
                    }
                } else {
                    showDialog(this@AppUsageAccessRequest.fragment, this@AppUsageAccessRequest.fragment.getAppUsageViewModel().hasMultipleApps()) {
                        dismiss()
                    }
                }
            }
            // The retry handler runs on any dismissal, whichever button or path closed the alert.
            setOnDismiss {
                this@AppUsageAccessRequest.fragment.getRetryHandler().retry()
            }
        }
    }
}
