/*
 * Accepting the flexible update starts the download through the Play update manager.
 */
package ru.brivarix.safety.family.main

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

internal class UpdatePositiveClickAction(
    private val updater: AppUpdateManager,
    private val fragment: MainScreenFragment,
    private val updateInfo: AppUpdateInfo
) : () -> Unit {
    override fun invoke() {
        // The listener is registered before the flow starts, so the fragment's
        // installStateListener receives every install state change from this download.
        updater.registerListener(fragment.installStateListener)
        // Request code 28 matches the immediate flow's.
        updater.startUpdateFlowForResult(updateInfo, fragment.requireActivity(), AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 28)
    }
}
