/*
 * Fills an AlertConfig with an icon, a title and two buttons for one SOS result row. The confirm
 * button passes the same result, fragment and item scope on to ConfirmHandler. The cancel button
 * only dismisses the dialog.
 */
package ru.brivarix.safety.family.user.details

import resources.R
import listbuilder.ItemScope
import ru.brivarix.safety.core.fragment.alert.AlertConfig
import app.motion.EventResult

internal class AlertBuilder(
    private val fragment: UserDetailsFragment,
    private val result: EventResult.SosResult,
    private val item: ItemScope,
) : Function1<AlertConfig, Unit> {

    override fun invoke(alert: AlertConfig) {
        alert.setIconRes(R.drawable.ic_alert)
        alert.setTitle(fragment.getString(R.string.alert_title))

        // ConfirmHandler keeps the row's scope so that its callbacks can refresh that exact
        // adapter position.
        alert.setPrimaryAction(
            text = fragment.getString(R.string.alert_confirm),
            action = ConfirmHandler(
                result = result,
                fragment = fragment,
                item = item,
            ),
        )

        alert.setSecondaryAction(
            text = fragment.getString(R.string.alert_cancel),
            action = SecondaryActionHandler,
        )
    }
}
