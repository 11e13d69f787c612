package ru.brivarix.safety.family.main

import app.notification.Notification2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import ru.brivarix.safety.core.fragment.alert.AlertConfig

/**
 * Настраивает alert с уведомлением об участнике.
 */
internal class NotifyMemberAlertAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification2
) : (AlertConfig) -> Unit {
    override fun invoke(
        showAlert: AlertConfig
    ) {
        showAlert.title = mainFragment.getString(
            ResourceIds.memberAlertTitle,
            notification.sourceUserProfile?.name
        )
        // Unlike the other alerts, the message is a fixed string, not the notification's
        // description.
        showAlert.message = mainFragment.getString(
            ResourceIds.memberAlertMessage
        )
        // The button looks up the source user in currentMembers and ignores the tap if that
        // member is absent.
        showAlert.action(
            mainFragment.getString(
                ResourceIds.memberAlertButton
            ),
            NotifyMatchingMemberAction(
                mainFragment,
                notification
            )
        )
        showAlert.iconRes = DrawableRes2.memberAlertIcon
    }
}
