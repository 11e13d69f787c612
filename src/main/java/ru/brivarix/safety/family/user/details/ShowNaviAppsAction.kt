/*
 * Dialog button callback that closes the dialog and then navigates away from the fragment.
 */
package ru.brivarix.safety.family.user.details

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import navigation.navigateTo

/**
 * Open apps selector and dismiss shown dialog
 */

internal class ShowNaviAppsAction(
    private val fragment: UserDetailsFragment,
) : Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()

        // The coordinates come from the fragment's navArgs, not from a tapped row, so every call
        // opens the same place.
        fragment.findNavController().navigateTo(
            UserDetailsFragmentDirections.actionGetNaviApps(
                fragment.navArgs.lat,
                fragment.navArgs.lon,
            )
        )
    }
}
