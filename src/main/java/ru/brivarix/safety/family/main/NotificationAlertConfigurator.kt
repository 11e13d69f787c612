/*
 * Fills an alert from a received notification: the title names the sending user and the message is
 * the notification's description.
 */
package ru.brivarix.safety.family.main

import app.notification.Notification2
import app.navigation3.DrawableRes2
import res.ResourceStrings
import ru.brivarix.safety.core.fragment.alert.AlertConfig

internal class NotificationAlertConfigurator(
    private val fragment: MainScreenFragment,
    private val notification: Notification2,
) : (AlertConfig) -> Unit {
    override fun invoke(alert: AlertConfig) {
        alert.setTitle(fragment.getString(
            ResourceStrings.notificationTitle,
            notification.sourceUserProfile?.name,
        ))
        alert.setMessage(notification.messageDescription)
        // The single button only closes the dialog and takes no other action.
        alert.setPrimaryAction(fragment.getString(ResourceStrings.notificationConfirmButton),
            DismissNotificationAction
        )
        alert.setIconRes(DrawableRes2.alertIcon)
    }
}
