/*
 * Fills a given alert configuration with the fragment's error title and message strings and sets
 * nothing else.
 */
package ru.brivarix.safety.family.main

import res.StringResources
import ru.brivarix.safety.core.fragment.alert.AlertConfig

class ErrorAlertConfigurer(private val fragment: MainScreenFragment) : (AlertConfig) -> Unit {
    override fun invoke(alert: AlertConfig) {
        fragment.run {
            alert.setTitle(getString(StringResources.errorTitleRes))
            alert.setMessage(getString(StringResources.errorMessageRes))
        }
    }
}
