/*
 * Payload callback of SOS confirmation: it reports the confirmation, sets the result Active under
 * the current user's name and rebinds its row. It then reloads the user from the nav arguments.
 */
package ru.brivarix.safety.family.user.details

import kotlin.Unit
import listbuilder.ItemScope
import app.motion.EventResult
import app.motion.SosState

internal class SuccessHandler(
    private val fragment: UserDetailsFragment,
    private val result: EventResult.SosResult,
    private val item: ItemScope,
) : Function1<Unit, Unit> {

    override fun invoke(it: Unit) {
        fragment.actionController.onAlertConfirmed()
        result.state = SosState.Active(result.me.name)
        fragment.adapter.notifyItemChanged(item.position)
        fragment.userCardViewModel.loadUser(fragment.navArgs.userId)
    }
}
