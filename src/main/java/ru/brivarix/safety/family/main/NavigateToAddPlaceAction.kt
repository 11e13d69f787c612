/*
 * Dialog confirm callback that dismisses the dialog first. It then calls the fragment's
 * showPlaceAtLocation with the stored, possibly null, coordinates and null as the third argument.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface

class NavigateToAddPlaceAction(
    private val fragment: MainScreenFragment,
    private val latitude: Double?,
    private val longitude: Double?
) : (DialogInterface) -> Unit {
    fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        fragment.showPlaceAtLocation(latitude, longitude, null)
    }

    override fun invoke(dialog: DialogInterface) {
        onConfirm(dialog)
    }
}
