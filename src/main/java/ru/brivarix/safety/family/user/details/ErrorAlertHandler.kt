/*
 * Failure callback for SOS confirmation: it returns the result to Idle, rebinds its row and shows
 * the error as a toast.
 */
package ru.brivarix.safety.family.user.details

import kotlin.Unit
import errors.ErrorData
import listbuilder.ItemScope
import helpers.ShowAs
import app.motion.EventResult
import app.motion.SosState

internal class ErrorAlertHandler(
    private val result: EventResult.SosResult,
    private val fragment: UserDetailsFragment,
    private val item: ItemScope,
) : Function1<ErrorData, Unit> {

    override fun invoke(error: ErrorData) {
        // The state is reset before the rebind, so the refreshed row shows Idle.
        result.state = SosState.Idle
        fragment.adapter.notifyItemChanged(item.position)
        fragment.showError(error, ShowAs.Toast)
    }
}
