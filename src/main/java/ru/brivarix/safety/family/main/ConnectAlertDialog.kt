/*
 * Fills an AlertConfig with the family-connect prompt for one invite code. Confirming dismisses
 * the alert, calls the family view model's connect with that code, and routes the observed outcome
 * to the result and success listeners. Cancelling only dismisses the alert.
 */
package ru.brivarix.safety.family.main

import resources.R
import ru.brivarix.safety.core.fragment.alert.AlertConfig

class ConnectAlertDialog(private val fragment: MainScreenFragment, private val code: String) : (AlertConfig) -> Unit {
    fun showConnectAlert(alert: AlertConfig) {
        alert.iconRes = R.drawable.upper_qr
        alert.title = fragment.getString(R.string.connect_title)
        alert.primaryAction(fragment.getString(R.string.connect_confirm)) {
            dismiss()
            // A failure goes to ConnectResultListener, a join to ConnectSuccessListener.
            with(fragment) {
                familyViewModel.connect(code).observeOperation(
                    onError = ConnectResultListener(fragment, code),
                    onResult = ConnectSuccessListener(fragment),
                )
            }
        }
        alert.secondAction(fragment.getString(R.string.connect_cancel)) {
            dismiss()
        }
    }

    /**
     * Lets an instance be passed wherever an AlertConfig setup lambda is expected.
     */
    override fun invoke(alert: AlertConfig) {
        showConnectAlert(alert)
    }
}
