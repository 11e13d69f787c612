/*
 * Stateless singleton, so one instance can serve every dialog button that only needs to close.
 */
package ru.brivarix.safety.family.user.details

import android.content.DialogInterface

/**
 * Hides shown dialog
 */

internal object DismissAction : Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
