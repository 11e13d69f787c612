/*
 * Fills an AlertConfig with the given title, which may be null, and the given message. Both action
 * labels come from string resources; the primary action passes confirmToFirstDestination on to
 * MainScreenAlertConfirmAction.
 */
package ru.brivarix.safety.family.main

import res.ResourceIds
import ru.brivarix.safety.core.fragment.alert.AlertConfig

internal class MainScreenAlertBuilder(
    private val title: String?,
    private val message: String,
    private val fragment: MainScreenFragment,
    private val confirmToFirstDestination: Boolean,
) : (AlertConfig) -> Unit {
    override fun invoke(alert: AlertConfig) {
        alert.title = title
        alert.message = message
        alert.setPrimaryAction(fragment.getString(ResourceIds.toggleConfirmAction),
            MainScreenAlertConfirmAction(confirmToFirstDestination, fragment)
        )
        alert.setSecondaryAction(fragment.getString(ResourceIds.toggleSecondaryAction),
            MainScreenAlertSecondaryAction(fragment)
        )
    }
}
