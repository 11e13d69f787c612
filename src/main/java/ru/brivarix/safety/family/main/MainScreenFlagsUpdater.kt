package ru.brivarix.safety.family.main

import app.family2.UserFlagsInfo

internal class MainScreenFlagsUpdater(private val fragment: MainScreenFragment, private val userId: Long?) : (UserFlagsInfo) -> Unit {
    override fun invoke(flags: UserFlagsInfo) {
        val index = fragment.users.indexOfFirst { it.userId == userId }
        // With no matching user, the list and the markers stay untouched.
        if (index == -1) return
        // A new list is built and assigned instead of changing the existing one.
        val updated = fragment.users.toMutableList().apply {
            set(index, fragment.users[index].copy(
                isOffline = flags.isSos,
                invisibleMode = flags.isOffline,
                platform = flags.isInvisibleMode
            ))
        }
        fragment.users = updated
        fragment.updateMarkers(fragment.users)
    }
}
