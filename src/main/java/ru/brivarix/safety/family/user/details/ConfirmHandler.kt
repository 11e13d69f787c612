/*
 * Runs when the SOS alert's confirm button is pressed. It hands showConfirm a status request for
 * the result's notification and user ids, plus three callbacks that share one result and row.
 * Failure resets the state to Idle, the payload callback sets it Active and reloads the user, and
 * onSuccess marks it Finished.
 */
package ru.brivarix.safety.family.user.details

import android.content.DialogInterface
import listbuilder.ItemScope
import app.motion.EventResult

internal class ConfirmHandler(
    private val fragment: UserDetailsFragment,
    private val result: EventResult.SosResult,
    private val item: ItemScope,
) : Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        // The alert is closed before showConfirm starts observing the request.
        dialog.dismiss()

        fragment.showConfirm(
            requestToObserve = fragment.userCardViewModel.observeUserStatus(
                result.notificationId,
                result.userId
            ),
            onSuccess = ClearStatusAction(
                result = result,
                fragment = fragment,
                item = item,
            ),
            onFailure = ErrorAlertHandler(
                result = result,
                fragment = fragment,
                item = item,
            ),
            onPayload = SuccessHandler(
                result = result,
                fragment = fragment,
                item = item,
            ),
        )
    }
}
