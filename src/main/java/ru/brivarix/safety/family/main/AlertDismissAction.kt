/*
 * Dialog button callback that simply dismisses the dialog it receives.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface

internal object AlertDismissAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
