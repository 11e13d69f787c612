/*
 * Clears the shared flag, dismisses the dialog and then asks the main actions to restart, always
 * in that order.
 */
package ru.brivarix.safety.family.main

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class ConfirmDismissAction(
    private val flag: Ref.BooleanRef,
    private val actions: MainScreenFragment.MainActions
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        flag.element = false
        dialog.dismiss()
        actions.restart()
    }
}
