/*
 * Row creator for an empty location history that delegates to the fragment's buildStatusItem with
 * the result and scope.
 */
package ru.brivarix.safety.family.user.details

import family.events.EventsResult
import com.xwray.groupie.Group
import listbuilder.ItemScope

internal class StatusItemFactory(
    private val result: EventsResult,
    private val fragment: UserDetailsFragment,
) : Function1<ItemScope, Group> {

    override fun invoke(item: ItemScope): Group {
        return fragment.buildStatusItem(result, item)
    }
}
