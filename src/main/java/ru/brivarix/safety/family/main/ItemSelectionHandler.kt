/*
 * Takes a fresh list of main-screen user entries, stores it on the fragment and redraws with it.
 * When the fragment already holds a list with an isMe entry, that entry's earlier power and
 * location win over the fresh ones.
 */
package ru.brivarix.safety.family.main

import app.family2.MainScreenUserInfo

class ItemSelectionHandler(
    private val fragment: MainScreenFragment,
) : (List<MainScreenUserInfo>) -> Unit {
    override fun invoke(it: List<MainScreenUserInfo>) {
        if (fragment.userInfos.isNotEmpty()) {
            val oldMe = fragment.userInfos.withIndex().find { it.value.isMe }
            if (oldMe != null) {
                val newMe = it.withIndex().find { it.value.isMe }
                val updatedList = it.toMutableList()
                if (newMe != null) {
                    // Example: old power 80 and fresh 55 keep 80, while old -1 and fresh 55 give
                    // 55. A null old location takes the fresh one. A fresh list without an isMe
                    // entry is stored as a plain copy.
                    updatedList[newMe.index] = newMe.value.copy(
                        power = if (oldMe.value.power != -1) {
                            oldMe.value.power
                        } else {
                            newMe.value.power
                        },
                        location = oldMe.value.location ?: newMe.value.location
                    )
                }
                fragment.userInfos = updatedList
            } else {
                fragment.userInfos = it
            }
        } else {
            fragment.userInfos = it
        }

        // Redraws from the stored list, so the merged entry, not the raw input, reaches the
        // screen.
        fragment.updateUserInfos(fragment.userInfos)
    }
}
