package ru.brivarix.safety.family.main

import app.family2.MainScreenUserInfo
import app.navigation3.ColorRes2
import members.FamilyMember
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
        val myIndex = fragment.places.indexOfFirst { it.isMe }
        val myInfo = fragment.places.getOrNull(myIndex)
        val newMyInfo = if (myIndex != -1 && myInfo != null)
            // A power of -1 keeps the previous power, and a null location keeps the previous
            // location.
            myInfo.copy(
                info = myInfo.info.copy(
                    power = info.power.takeIf { it != -1 } ?: myInfo.info.power,
                    location = info.location ?: myInfo.location
                )
            )
        else null

        if (newMyInfo != null)
            fragment.places = fragment.places.toMutableList().apply {
                this[myIndex] = newMyInfo
            }
        else
            fragment.places = listOf(FamilyMember(info))

        // Reads the list back after the assignment, so the merged entry is rendered.
        fragment.showMembers(fragment.places)

        // Redraw the selected user's circle when that user's location has changed
        if (fragment.currentPolyline != null && fragment.selectedPlace?.id == info.userId && fragment.currentPolyline!!.center != info.location) {
            // The old circle is removed and the selection updated even when no context is left to
            // draw a new one.
            fragment.currentPolyline?.remove()
            fragment.selectedPlace = newMyInfo ?: FamilyMember(info)
            if (fragment.context == null) return
            fragment.currentPolyline = fragment.mapController?.addCircle(
                fragment.requireContext(),
                fragment.selectedPlace!!.location!!,
                fragment.circleRadius,
                ColorRes2.circle,
                false
            )
        }
    }
}
