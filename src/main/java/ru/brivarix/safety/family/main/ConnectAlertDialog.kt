package ru.brivarix.safety.family.main

import extensions.navigateSafely
import resources.R
import ru.brivarix.safety.core.fragment.alert.AlertConfig

/**
 * Sets up the alert that asks before resolving the family group for code.
 */
class ConnectAlertDialog(private val fragment: MainScreenFragment, private val code: String) : (AlertConfig) -> Unit {
    fun showConnectAlert(alert: AlertConfig) {
        alert.iconRes = R.drawable.upper_qr
        alert.title = fragment.getString(R.string.connect_title)
        alert.setPrimaryAction(fragment.getString(R.string.connect_confirm)) {
            // Dismissed before the request starts, so the alert never stays open while it runs.
            dismiss()
            // These handlers repeat ConnectResultListener and ConnectSuccessListener; a change to
            // the error codes or arguments must be made in all three.
            fragment.processWithDialog(MainScreenFragment.familyViewModel(fragment).resolveGroupFamily(code), error = { data ->
                // These error codes lead to the confirmation dialog instead of the error screen
                if (data.error.code == 40029 || data.error.code == 40010) {
                    MainScreenFragment.navController(fragment)?.navigateSafely(
                        MainScreenFragmentDirections.actionConfirmDialog(code)
                    )
                } else {
                    MainScreenFragment.navController(fragment)?.navigateSafely(
                        MainScreenFragmentDirections.actionConnectFamilyError(data.error.description)
                    )
                }
            }, success = { res ->
                MainScreenFragment.navController(fragment)?.navigateSafely(
                    MainScreenFragmentDirections.actionConnectFamilySuccessful(
                        res.group.groupId,
                        res.group.inviterName,
                        res.group.userId.toString(),
                        "link"
                    )
                )
            })
        }
        // Cancel only dismisses; no request is made.
        alert.setSecondaryAction(fragment.getString(R.string.connect_cancel)) {
            dismiss()
        }
    }

    override fun invoke(alert: AlertConfig) {
        showConnectAlert(alert)
    }
}
