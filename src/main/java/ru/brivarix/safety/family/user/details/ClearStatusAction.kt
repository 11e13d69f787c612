/*
 * Marks an SOS result Finished and asks the adapter to rebind that row so it shows the new state.
 */
package ru.brivarix.safety.family.user.details

import listbuilder.ItemScope
import app.motion.EventResult
import app.motion.SosState

internal class ClearStatusAction(
    private val result: EventResult.SosResult,
    private val fragment: UserDetailsFragment,
    private val item: ItemScope,
) : Function0<Unit> {

    override fun invoke() {
        result.state = SosState.Finished
        fragment.adapter.notifyItemChanged(item.position)
    }
}
