package ru.brivarix.safety.family.main

import extensions.navigateSafely
import app.family.model.InviteResult

class ConnectSuccessListener(private val fragment: MainScreenFragment) : (InviteResult) -> Unit {
    fun onConnectSuccess(res: InviteResult) {
        // userId goes out as a string, and the last argument is always "link". A null
        // navController means no navigation.
        MainScreenFragment.navController(fragment)?.navigateSafely(
            MainScreenFragmentDirections.actionConnectFamilySuccessful(
                res.group.groupId,
                res.group.inviterName,
                res.group.userId.toString(),
                "link"
            )
        )
    }

    override fun invoke(res: InviteResult) {
        onConnectSuccess(res)
    }
}
