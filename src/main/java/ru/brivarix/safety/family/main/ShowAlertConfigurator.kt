package ru.brivarix.safety.family.main

import app.navigation3.DrawableRes2
import res.ResourceStrings
import ru.brivarix.safety.core.fragment.alert.AlertConfig

/**
 * Fills a simple alert for a user: a title with the name, the detail as the message, and one
 * button.
 */
internal class ShowAlertConfigurator(
    private val fragment: MainScreenFragment,
    private val userName: String,
    private val detail: String,
) : (AlertConfig) -> Unit {
    override fun invoke(alert: AlertConfig) {
        alert.setTitle(fragment.getString(
            ResourceStrings.alertTitle,
            userName,
        ))
        alert.setMessage(fragment.getString(
            ResourceStrings.alertMessage,
            detail,
        ))
        // The button only closes the dialog; the main screen's showAlert then runs its next queued
        // task for this and any other dismissal.
        alert.setPrimaryAction(fragment.getString(ResourceStrings.alertConfirmButton),
            AlertDismissAction
        )
        alert.setIconRes(DrawableRes2.alertIcon)
    }
}
