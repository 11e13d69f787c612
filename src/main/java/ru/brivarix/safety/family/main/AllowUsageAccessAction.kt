package ru.brivarix.safety.family.main

import android.content.DialogInterface
import notification.Notification

/**
 * Обрабатывает согласие на использование данных доступа.
 */
internal class AllowUsageAccessAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Consent is stored before the permission check, so it is kept even when the user is sent
        // to system settings.
        mainFragment.usageAccessConsentStore.allow()
        dialog.dismiss()
        if (mainFragment.usageAccessHelper.hasUsageAccess(
                mainFragment.requireContext()
            )
        ) {
            mainFragment.admCheckIn(notification)
        } else {
            // Saved before leaving for settings so the notification is kept while the user grants
            // access.
            mainFragment.savePendingNotification(notification)
            mainFragment.usageAccessHelper.openUsageAccessSettings(
                mainFragment.requireActivity()
            )
        }
    }
}
