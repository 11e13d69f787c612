/*
 * Stores a name as the SOS result's map location address and rebinds that row so the address text
 * refreshes.
 */
package ru.brivarix.safety.family.user.details

import listbuilder.ItemScope
import app.motion.EventResult

internal class NameChangeHandler(
    private val result: EventResult.SosResult,
    private val fragment: UserDetailsFragment,
    private val item: ItemScope,
) : Function1<String, Unit> {

    override fun invoke(name: String) {
        result.mapLocation.address = name
        fragment.adapter.notifyItemChanged(item.position)
    }
}
