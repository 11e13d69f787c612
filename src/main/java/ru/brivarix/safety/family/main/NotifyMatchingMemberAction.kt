package ru.brivarix.safety.family.main

import android.content.DialogInterface
import members.FamilyMember
import app.notification.Notification2
import app.navigation3.ResourceIds

/**
 * Находит участника, совпадающего с источником уведомления, и открывает диалог уведомления.
 */
internal class NotifyMatchingMemberAction(
    private val mainFragment: MainScreenFragment,
    private val notification: Notification2
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()

        // firstOrNull yields null when no current member matches, as when the profile
        // is null; the tap is then ignored.
        val matchingMember: FamilyMember =
            mainFragment.places.firstOrNull { member ->
                member.id == notification.sourceUserProfile?.id
            } ?: return

        // Coordinates are null when the member has no location; the name falls back to a default
        // string.
        mainFragment.openNotificationDialog(
            matchingMember.location?.latitude,
            matchingMember.location?.longitude,
            notification.sourceUserProfile?.name ?: mainFragment.getString(ResourceIds.defaultUserName)
        )
    }
}
