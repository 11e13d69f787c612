/*
 * Configures the error alert with an icon and with a title, message and single primary action
 * label all taken from resources. Pressing the action dismisses the dialog through
 * MainScreenDismissAction.
 */
package ru.brivarix.safety.family.main

import app.navigation3.DrawableRes2
import res.ResourceIds
import ru.brivarix.safety.core.fragment.alert.AlertConfig

internal class MainScreenErrorAlertBuilder(private val fragment: MainScreenFragment) : (AlertConfig) -> Unit {
    override fun invoke(alert: AlertConfig) {
        alert.setIconRes(DrawableRes2.errorAlertIcon)
        alert.title = fragment.getString(ResourceIds.errorAlertTitle)
        alert.message = fragment.getString(ResourceIds.errorAlertMessage)
        alert.setPrimaryAction(fragment.getString(ResourceIds.errorAlertAction),
            MainScreenDismissAction(fragment)
        )
    }
}
