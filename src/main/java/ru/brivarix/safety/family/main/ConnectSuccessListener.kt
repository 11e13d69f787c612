package ru.brivarix.safety.family.main

import extensions.navigateSafely
import app.family.model.InvitedGroup

class ConnectSuccessListener(private val fragment: MainScreenFragment) : (InvitedGroup) -> Unit {
    fun onConnectSuccess(group: InvitedGroup) {
        // The group id goes out as a string, and the last argument is always "link". A null
        // navController means no navigation.
        fragment.dialogNavController()?.navigateSafely(
            MainScreenFragmentDirections.actionConnectFamilySuccessful(
                group.inviterName,
                group.inviterUserId,
                group.groupId.toString(),
                "link"
            )
        )
    }

    override fun invoke(group: InvitedGroup) {
        onConnectSuccess(group)
    }
}
