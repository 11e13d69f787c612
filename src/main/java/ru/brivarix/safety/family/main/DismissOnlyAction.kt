/*
 * Stateless dialog action that only dismisses the dialog it receives.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface

internal object DismissOnlyAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
