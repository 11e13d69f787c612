package ru.brivarix.safety.family.main

import android.content.DialogInterface
import app.notification.Notification2

/**
 * Отклоняет согласие на использование данных доступа и завершает проверку.
 */
internal class DeclineUsageAccessAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification2
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        mainFragment.screenTimeAnalytics.trackScreenTimeRejectTap()
        // The refusal is recorded first, then the request is answered as declined; nothing is saved
        // as pending.
        mainFragment.denyAppUsage(notification)
    }
}
