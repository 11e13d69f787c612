package ru.brivarix.safety.family.main

import android.content.DialogInterface
import notification.Notification

/**
 * Отклоняет согласие на использование данных доступа и завершает проверку.
 */
internal class DeclineUsageAccessAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        mainFragment.usageAccessConsentStore.decline()
        // The refusal is recorded first, then the notification is checked out; nothing is saved as
        // pending.
        mainFragment.admCheckOut(notification)
    }
}
