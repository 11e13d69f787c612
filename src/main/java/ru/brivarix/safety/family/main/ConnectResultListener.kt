/*
 * Routes a failed family-connect attempt to a dialog destination chosen by the error's
 * presentation code. It forwards either the invite code or the error description.
 */
package ru.brivarix.safety.family.main

import errors.ErrorData
import extensions.navigateSafely

class ConnectResultListener(private val fragment: MainScreenFragment, private val code: String) : (ErrorData) -> Unit {
    fun onConnectResult(data: ErrorData) {
        // These error codes lead to the confirmation dialog instead of the error screen
        if (data.presentation.code == 40029 || data.presentation.code == 40010) {
            fragment.dialogNavController()?.navigateSafely(
                MainScreenFragmentDirections.actionConfirmDialog(code)
            )
        } else {
            // Any other code, for example 40000, shows the error screen with the description text.
            // A null nav controller skips navigation in both branches.
            fragment.dialogNavController()?.navigateSafely(
                MainScreenFragmentDirections.actionConnectFamilyError(data.presentation.description)
            )
        }
    }

    override fun invoke(data: ErrorData) {
        onConnectResult(data)
    }
}
