/*
 * Builds the consent alert for sharing app usage data. The title names the requesting user and the
 * message comes from the notification. The allow and decline buttons go to AllowUsageAccessAction
 * and DeclineUsageAccessAction, which both hold the same fragment and notification, so either
 * button answers this one request.
 */
package ru.brivarix.safety.family.main

import app.notification.Notification2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import ru.brivarix.safety.core.fragment.alert.AlertConfig

/**
 * Настраивает alert согласия на использование данных доступа.
 */
internal class UsageAccessAlertAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification2
) : (AlertConfig) -> Unit {
    override fun invoke(
        showAlert: AlertConfig
    ) {
        showAlert.title = mainFragment.getString(
            ResourceIds.usageAccessAlertTitle,
            notification.sourceUserProfile?.name
        )
        showAlert.message = notification.messageDescription
        showAlert.iconRes = DrawableRes2.usageAccessAlertIcon
        showAlert.action(
            mainFragment.getString(
                ResourceIds.usageAccessAllowButton
            ),
            AllowUsageAccessAction(
                mainFragment,
                notification
            )
        )
        showAlert.secondAction(
            mainFragment.getString(
                ResourceIds.usageAccessDeclineButton
            ),
            DeclineUsageAccessAction(
                mainFragment,
                notification
            )
        )
        // Cancelling and the close button are both turned off, leaving the two answer buttons as
        // the way out.
        showAlert.isCancelable = false
        showAlert.isCloseButtonVisible = false
    }
}
