package ru.brivarix.safety.family.main

import errors.ErrorData
import extensions.navigateSafely

/**
 * Routes a failed connect attempt; code is passed on only to the confirmation dialog.
 */
class ConnectResultListener(private val fragment: MainScreenFragment, private val code: String) : (ErrorData) -> Unit {
    fun onConnectResult(data: ErrorData) {
        // These error codes lead to the confirmation dialog instead of the error screen
        if (data.error.code == 40029 || data.error.code == 40010) {
            // navController may be null, in which case neither branch navigates anywhere.
            MainScreenFragment.navController(fragment)?.navigateSafely(
                MainScreenFragmentDirections.actionConfirmDialog(code)
            )
        } else {
            MainScreenFragment.navController(fragment)?.navigateSafely(
                MainScreenFragmentDirections.actionConnectFamilyError(data.error.description)
            )
        }
    }

    override fun invoke(data: ErrorData) {
        onConnectResult(data)
    }
}
