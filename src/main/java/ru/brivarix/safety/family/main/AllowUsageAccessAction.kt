package ru.brivarix.safety.family.main

import android.content.DialogInterface
import app.notification.Notification2

/**
 * Обрабатывает согласие на использование данных доступа.
 */
internal class AllowUsageAccessAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification2
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // The accept tap is recorded before the permission check, so it counts even when the user
        // is sent to system settings.
        mainFragment.screenTimeAnalytics.trackScreenTimeAcceptTap()
        dialog.dismiss()
        if (mainFragment.usageAccessHelper.hasUsageAccess(
                mainFragment.requireContext()
            )
        ) {
            mainFragment.allowAppUsage(notification)
        } else {
            // Saved before leaving for settings so the notification is kept while the user grants
            // access.
            mainFragment.pendingAppUsageMember = notification
            mainFragment.usageAccessHelper.openUsageAccessSettings(
                mainFragment.requireActivity()
            )
        }
    }
}
