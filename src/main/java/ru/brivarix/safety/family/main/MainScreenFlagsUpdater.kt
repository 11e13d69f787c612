/*
 * Copies the SOS, offline and invisible flags from a UserFlagsInfo into the info of the places
 * entry whose id equals userId. It then stores the new list and redraws members.
 */
package ru.brivarix.safety.family.main

import app.family2.UserFlagsInfo

internal class MainScreenFlagsUpdater(private val fragment: MainScreenFragment, private val userId: Long?) : (UserFlagsInfo) -> Unit {
    override fun invoke(flags: UserFlagsInfo) {
        val index = fragment.places.indexOfFirst { it.id == userId }
        // When no entry matches, places stays as it is and nothing is redrawn.
        if (index == -1) return
        val updated = fragment.places.toMutableList().apply {
            val member = fragment.places[index]
            set(index, member.copy(info = member.info.copy(
                isSos = flags.isSos,
                isOffline = flags.isOffline,
                invisibleMode = flags.isInvisibleMode
            )))
        }
        fragment.places = updated
        fragment.showMembers(fragment.places)
    }
}
