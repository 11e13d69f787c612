package ru.brivarix.safety.family.user.details

import family.events.EventsResult
import com.xwray.groupie.Group
import listbuilder.ItemScope
import app.family.ui2.LoadMoreData
import app.family.ui2.LoadingButtonItem

internal class ExpandableItemFactory(
    private val fragment: UserDetailsFragment,
    private val id: Long,
    private val result: EventsResult,
) : Function1<ItemScope, Group> {

    /**
     * Each built row gets a new LoadMoreData that starts not loading. The item and its click
     * action share it, so the action's change is visible to the item on rebind.
     */
    override fun invoke(item: ItemScope): Group {
        val loadData = LoadMoreData(false)

        val action = ExpandToggleAction(
            loadData = loadData,
            fragment = fragment,
            item = item,
            id = id,
            result = result,
        )

        return LoadingButtonItem(loadData, action)
    }
}
