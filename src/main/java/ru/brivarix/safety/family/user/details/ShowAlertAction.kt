/*
 * Reports that the SOS alert is shown, then gives the fragment an AlertBuilder for this result and
 * row to configure the dialog.
 */
package ru.brivarix.safety.family.user.details

import listbuilder.ItemScope
import app.motion.EventResult

internal class ShowAlertAction(
    private val fragment: UserDetailsFragment,
    private val result: EventResult.SosResult,
    private val item: ItemScope,
) : Function0<Unit> {

    override fun invoke() {
        fragment.actionController.onAlertShown()
        fragment.setDialogBuilder(AlertBuilder(fragment, result, item))
    }
}
