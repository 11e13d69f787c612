/*
 * Handles acceptance of an app usage request: it shows the request dialog, schedules usage
 * tracking, records the acceptance and hides the request banner. With a notification, both names
 * come from its profiles. Without one, the group name and the live locations result supply them.
 */
package ru.brivarix.safety.family.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.notification.Notification2
import ru.brivarix.safety.family.settings.screentime.AppUsageInfoSharingWorker

class AppUsageHandler(private val notification: Notification2?, private val fragment: MainScreenFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        if (notification != null) {
            fragment.showAppUsageRequestDialog(
                sourceName = notification.sourceUserProfile?.name ?: "",
                receiverName = notification.receiverUserProfile?.name ?: ""
            )
        } else {
            // getGroupName runs inside a coroutine bound to the view lifecycle, so the work is
            // cancelled when the view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                val alertEnableLocationTitle = fragment.familyLocationViewModel.getGroupName()
                fragment.run {
                    // A null result gives an empty receiver name.
                    familyLocationViewModel.getLocationsLive().observeResult {
                        showAppUsageRequestDialog(
                            sourceName = alertEnableLocationTitle,
                            receiverName = it?.name ?: ""
                        )
                    }
                }
            }
        }
        AppUsageInfoSharingWorker.scheduleTracking(fragment.requireContext())
        // Without a notification the inviter id is sent as the text "null".
        fragment.screenTimeAnalytics.trackPermissionAccepted(notification?.inviterUserId.toString())
        fragment.binding.appUsageRequest.visibility = View.GONE
    }
}
