/*
 * Handles the confirm button of a dialog. It dismisses the dialog before navigating from the
 * fragment's places.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface
import res.ResourceIds

internal class MainScreenAlertConfirmAction(
    private val confirmToFirstDestination: Boolean,
    private val fragment: MainScreenFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(action: DialogInterface) {
        action.dismiss()
        // true leads to confirmEnabledDestination and false to confirmDisabledDestination; the
        // dismissal above happens in both cases.
        if (confirmToFirstDestination) fragment.places?.let {
            fragment.navigate(it, ResourceIds.confirmEnabledDestination)
        } else {
            fragment.places?.let {
                fragment.navigate(it, ResourceIds.confirmDisabledDestination)
            }
        }
    }
}
