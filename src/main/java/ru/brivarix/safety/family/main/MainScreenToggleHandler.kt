/*
 * On a toggle change, shows the toggle alert with a title and message from resources and passes
 * the checked state on unchanged.
 */
package ru.brivarix.safety.family.main

import res.ResourceIds

internal class MainScreenToggleHandler(private val fragment: MainScreenFragment) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        fragment.showToggleAlert(fragment.getString(ResourceIds.toggleAlertTitle),
            fragment.getString(ResourceIds.toggleAlertMessage),
            checked
        )
    }
}
