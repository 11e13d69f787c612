package ru.brivarix.safety.family.user.details

import history.UserDetailsState
import j8.d_2
import listbuilder.ItemScope
import items.LoadMoreState
import items.LoadMoreItem

internal class ExpandableItemFactory(
    private val fragment: UserDetailsFragment,
    private val id: Long,
    private val result: UserDetailsState,
) : Function1<ItemScope, d_2> {

    /**
     * Each built row gets a new LoadMoreState that starts not loading. The item and its click
     * action share it, so the action's change is visible to the item on rebind.
     */
    override fun invoke(item: ItemScope): d_2 {
        val loadData = LoadMoreState(false)

        val action = ExpandToggleAction(
            loadData = loadData,
            fragment = fragment,
            item = item,
            id = id,
            result = result,
        )

        return LoadMoreItem(loadData, action)
    }
}
