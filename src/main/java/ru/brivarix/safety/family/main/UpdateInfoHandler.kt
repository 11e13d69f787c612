/*
 * Chooses between the immediate and flexible in-app update flows from the server's update info.
 * The immediate path starts the Play update flow at once. The flexible path only shows the update
 * banner and wires its buttons, so the flexible flow starts when the user accepts.
 */
package ru.brivarix.safety.family.main

import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import ru.brivarix.safety.family.network.dto.update.UpdateInfoDto
import app.phone.BuildVersionChecker

internal class UpdateInfoHandler(
    private val updater: AppUpdateManager,
    private val updateInfo: AppUpdateInfo,
    private val fragment: MainScreenFragment
) : (UpdateInfoDto) -> Unit {
    override fun invoke(updateParam: UpdateInfoDto) {
        // The fixed version string "1.26" is compared against immediateUpdateVersion, and a true
        // result forces the immediate flow.
        if (BuildVersionChecker.isOlderThan("1.26", updateParam.immediateUpdateVersion))
            // Request code 28 is also used by the flexible flow, so the activity result cannot
            // tell the two flows apart by code.
            updater.startUpdateFlowForResult(updateInfo, fragment.requireActivity(), AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), 28)
        else {
            fragment.binding.inAppUpdate.setOnPositiveClick = { fragment.startFlexibleUpdate(updateInfo, updater) }
            fragment.binding.inAppUpdate.setOnNegativeClick = UpdateLaterAction(fragment)
            // The footer button and the update banner swap places; UpdateLaterAction swaps them
            // back.
            fragment.binding.staticFooterButton.visibility = View.GONE
            fragment.binding.inAppUpdate.visibility = View.VISIBLE
        }
    }
}
