/*
 * Load-more click: marks the shared LoadMoreData as loading and rebinds the row so it shows that
 * state. It then asks the fragment to load motions for this id and result.
 */
package ru.brivarix.safety.family.user.details

import family.events.EventsResult
import listbuilder.ItemScope
import app.family.ui2.LoadMoreData

internal class ExpandToggleAction(
    private val loadData: LoadMoreData,
    private val fragment: UserDetailsFragment,
    private val item: ItemScope,
    private val id: Long,
    private val result: EventsResult,
) : Function0<Unit> {

    override fun invoke() {
        loadData.setLoading(true)
        fragment.adapter.notifyItemChanged(item.position)
        fragment.loadMotionsOf(id, result)
    }
}
