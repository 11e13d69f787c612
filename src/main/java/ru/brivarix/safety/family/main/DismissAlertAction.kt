/*
 * One stateless instance that only closes the dialog passed to it.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface

/**
 * Отдельный action для dismiss диалога.
 */
internal object DismissAlertAction : (DialogInterface) -> Unit {
    override fun invoke(
        dialog: DialogInterface
    ) {
        dialog.dismiss()
    }
}
