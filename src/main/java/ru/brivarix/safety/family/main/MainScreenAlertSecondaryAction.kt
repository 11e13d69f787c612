/*
 * Handles the secondary button of a dialog: it dismisses the dialog, then navigates from the
 * fragment's places to secondaryDestination.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface
import res.ResourceIds

internal class MainScreenAlertSecondaryAction(private val fragment: MainScreenFragment) : (DialogInterface) -> Unit {
    override fun invoke(action: DialogInterface) {
        action.dismiss()
        fragment.places?.let { fragment.navigate(it, ResourceIds.secondaryDestination) }
    }
}
