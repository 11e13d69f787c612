/*
 * Cancel callback for the SOS alert; it only dismisses the dialog.
 */
package ru.brivarix.safety.family.user.details

import android.content.DialogInterface

internal object SecondaryActionHandler : Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
