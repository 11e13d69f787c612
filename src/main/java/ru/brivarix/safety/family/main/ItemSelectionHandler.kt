package ru.brivarix.safety.family.main

import app.family2.MainScreenUserInfo

class ItemSelectionHandler(
    private val fragment: MainScreenFragment,
) : (List<MainScreenUserInfo>) -> Unit {
    override fun invoke(it: List<MainScreenUserInfo>) {
        if (fragment.userInfos.isNotEmpty()) {
            val oldMe = it.withIndex().find { it.value.isMe }
            if (oldMe != null) {
                val newMe = it.find(MainScreenUserInfo::isMe)
                val updatedList = it.toMutableList()
                if (newMe != null) {
                    updatedList[oldMe.index] = newMe.copy(
                        power = if (oldMe.value.power != -1) {
                            oldMe.value.power
                        } else {
                            newMe.power
                        },
                        location = oldMe.value.location ?: newMe.location
                    )
                }
                fragment.userInfos = updatedList
            } else {
                fragment.userInfos = it
            }
        } else {
            fragment.userInfos = it
        }

        fragment.updateUserInfos(fragment.userInfos)
    }
}
