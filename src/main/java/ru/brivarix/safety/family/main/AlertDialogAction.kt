/*
 * Invoked with no arguments, it asks the fragment to show an alert built from fixed string and
 * drawable resources.
 */
package ru.brivarix.safety.family.main

import app.navigation3.DrawableRes2
import res.StringResources

class AlertDialogAction(private val fragment: MainScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            showAlert {
                setTitle(getString(StringResources.alertTitleRes))
                setMessage(getString(StringResources.alertMessageRes))
                setIconRes(DrawableRes2.alertIcon)
                // Dismissal is reported to the fragment's alert interactor.
                setOnDismiss { alertInteractor.dismiss() }
            }
        }
    }
}
