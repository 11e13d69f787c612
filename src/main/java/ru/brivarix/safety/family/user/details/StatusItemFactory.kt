package ru.brivarix.safety.family.user.details

import history.UserDetailsState
import com.xwray.groupie.Item
import listbuilder.ItemScope

internal class StatusItemFactory(
    private val result: UserDetailsState,
    private val fragment: UserDetailsFragment,
) : Function1<ItemScope, Item<*>> {

    /**
     * Passes the state captured when the list was built, not the state current at bind time.
     */
    override fun invoke(item: ItemScope): Item<*> {
        return fragment.buildStatusItem(result, item)
    }
}
