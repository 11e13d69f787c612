package ru.brivarix.safety.family.user.details

import history.UserDetailsState
import listbuilder.ItemScope
import items.LoadMoreState

internal class ExpandToggleAction(
    private val loadData: LoadMoreState,
    private val fragment: UserDetailsFragment,
    private val item: ItemScope,
    private val id: Long,
    private val result: UserDetailsState,
) : Function0<Unit> {

    /**
     * The loading flag is set before the row is refreshed, so the rebind shows the loading state.
     * Motions for id are then requested with the current state.
     */
    override fun invoke() {
        loadData.setLoading(true)
        fragment.adapter.notifyItemChanged(item.position)
        fragment.loadMotionsOf(id, result)
    }
}
