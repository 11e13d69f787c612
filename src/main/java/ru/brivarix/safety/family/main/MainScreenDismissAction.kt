/*
 * Dialog action that dismisses the dialog, then calls the fragment's dismissError.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface

internal class MainScreenDismissAction(private val fragment: MainScreenFragment) : (DialogInterface) -> Unit {
    override fun invoke(action: DialogInterface) {
        action.dismiss()
        fragment.dismissError()
    }
}
