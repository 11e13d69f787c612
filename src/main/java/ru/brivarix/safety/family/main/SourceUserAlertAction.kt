/*
 * Fills an AlertConfig for an informational notice from another user: the title names that user,
 * the message is the notification's own text, and the single button only closes the dialog.
 */
package ru.brivarix.safety.family.main

import app.notification.Notification2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import ru.brivarix.safety.core.fragment.alert.AlertConfig

/**
 * Настраивает alert для source user.
 */
internal class SourceUserAlertAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification2
) : (AlertConfig) -> Unit {
    override fun invoke(
        showAlert: AlertConfig
    ) {
        // When sourceUserProfile is null the name argument is null, with no default name as
        // NotifyMatchingMemberAction uses.
        showAlert.title = mainFragment.getString(
            ResourceIds.sourceUserAlertTitle,
            notification.sourceUserProfile?.name
        )
        showAlert.message = notification.messageDescription
        // The shared DismissAlertAction object is enough because this button needs no notification
        // state.
        showAlert.action(
            mainFragment.getString(
                ResourceIds.sourceUserAlertButton
            ),
            DismissAlertAction
        )
        showAlert.iconRes = DrawableRes2.sourceUserAlertIcon
    }
}
