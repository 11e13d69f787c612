package ru.brivarix.safety.family.main

import android.content.DialogInterface
import app.family2.MainScreenUserInfo
import notification.Notification
import app.navigation3.ResourceIds

/**
 * Находит участника, совпадающего с источником уведомления, и открывает диалог уведомления.
 */
internal class NotifyMatchingMemberAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()

        // first throws NoSuchElementException when no current member matches; if the profile is
        // null, only a member with a null userId matches.
        val matchingMember: MainScreenUserInfo =
            mainFragment.currentMembers.first { member ->
                member.userId == notification.sourceUserProfile?.id
            }

        // Coordinates are null when the member has no location; the name falls back to a default
        // string.
        mainFragment.openNotificationDialog(
            matchingMember.location?.latitude,
            matchingMember.location?.longitude,
            notification.sourceUserProfile?.name ?: mainFragment.getString(ResourceIds.defaultUserName)
        )
    }
}
