package ru.brivarix.safety.family.user.details

import history.UserDetailsState
import j8.d_2
import listbuilder.ItemScope

internal class StatusItemFactory(
    private val result: UserDetailsState,
    private val fragment: UserDetailsFragment,
) : Function1<ItemScope, d_2> {

    /**
     * Passes the state captured when the list was built, not the state current at bind time.
     */
    override fun invoke(item: ItemScope): d_2 {
        return fragment.buildStatusItem(result, item)
    }
}
