package adapters

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/** Adapter of the main screen's member pager: one card per family member. */
class PlacesAdapter : GroupAdapter<GroupieViewHolder>() {
    fun addItems(items: Collection<Group>) = addAll(items)
}
