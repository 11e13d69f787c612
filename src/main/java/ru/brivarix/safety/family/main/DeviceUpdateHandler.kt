package ru.brivarix.safety.family.main

import app.family2.MainScreenUserInfo
import app.navigation3.ColorRes2
import mapextensions.addCircle
import timber.log.Timber

/**
 * Called with each device update; merges it into the fragment's user list, re-renders, and redraws
 * the selected circle when needed.
 */
internal class DeviceUpdateHandler(private val fragment: MainScreenFragment) : (MainScreenUserInfo) -> Unit {

    override fun invoke(info: MainScreenUserInfo) {
        applyDeviceUpdate(info)
    }

    fun applyDeviceUpdate(info: MainScreenUserInfo) {
        Timber.d("power = ${info.power}, loc = ${info.location}")
        // Merge the update into the current user's entry; without such an entry the list becomes the update alone
        val myIndex = MainScreenFragment.getUsers(fragment).indexOfFirst { it.isMe }
        val myInfo = MainScreenFragment.getUsers(fragment).getOrNull(myIndex)
        val newMyInfo = if (myIndex != -1 && myInfo != null)
            // A power of -1 keeps the previous power, and a null location keeps the previous
            // location.
            myInfo.copy(
                power = info.power.takeIf { it != -1 } ?: myInfo.power,
                location = info.location ?: myInfo.location
            )
        else null

        if (newMyInfo != null)
            MainScreenFragment.setUsers(fragment, MainScreenFragment.getUsers(fragment).toMutableList().apply {
                this[myIndex] = newMyInfo
            })
        else
            MainScreenFragment.setUsers(fragment, listOf(info))

        // Reads the list back after setUsers, so the merged entry is rendered.
        MainScreenFragment.renderUsers(fragment, MainScreenFragment.getUsers(fragment))

        // Redraw the selected user's circle when that user's location has changed
        if (MainScreenFragment.getSelectedCircle(fragment) != null && MainScreenFragment.getSelectedUser(fragment)?.userId == info.userId && MainScreenFragment.getSelectedCircle(fragment)!!.center != info.location) {
            // The old circle is removed and the selection updated even when no context is left to
            // draw a new one.
            MainScreenFragment.getSelectedCircle(fragment)?.remove()
            MainScreenFragment.setSelectedUser(fragment, info)
            if (fragment.context == null) return
            MainScreenFragment.setSelectedCircle(fragment, MainScreenFragment.getMap(fragment)?.addCircle(
                context = fragment.requireContext(),
                center2 = MainScreenFragment.getSelectedUser(fragment)!!.location!!,
                radius = MainScreenFragment.getCircleRadius(fragment),
                color = ColorRes2.circle,
                clickable = false
            ))
        }
    }
}
