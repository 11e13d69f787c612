/*
 * Dialog button callback for the notification alert that only dismisses the dialog.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface

internal object DismissNotificationAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
