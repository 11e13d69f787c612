package ru.brivarix.safety.family.user.details

import kotlin.Unit
import error.AppError
import listbuilder.ItemScope
import message.MessageType
import app.motion.EventResult
import app.motion.SosState

internal class ErrorAlertHandler(
    private val result: EventResult.SosResult,
    private val fragment: UserDetailsFragment,
    private val item: ItemScope,
) : Function1<AppError, Unit> {

    /**
     * Puts the event back to Idle so the row can be acted on again. The row is rebound before the
     * toast shows the error.
     */
    override fun invoke(error: AppError) {
        result.setState(SosState.Idle)
        fragment.adapter.notifyItemChanged(item.position)
        fragment.showError(error, MessageType.Toast)
    }
}
