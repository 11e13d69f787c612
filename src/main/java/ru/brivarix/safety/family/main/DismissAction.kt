/*
 * Stateless dialog callback, shared as a single object, that dismisses whichever dialog it
 * receives.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface

object DismissAction : (DialogInterface) -> Unit {
    fun onDismiss(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun invoke(dialog: DialogInterface) {
        onDismiss(dialog)
    }
}
