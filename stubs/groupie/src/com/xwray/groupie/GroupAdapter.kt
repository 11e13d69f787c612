// Stand-in for the groupie library (com.xwray.groupie), written from this app's callers: only the
// members the app calls, with real RecyclerView.Adapter behaviour.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of [Group]s. Each group contributes its rows in order; the
 * adapter listens to its groups and notifies the RecyclerView of their changes.
 */
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>(), GroupDataObserver {

    private val groups = mutableListOf<Group>()

    /** The item last asked for its view type, so the holder for that type can be made from it. */
    private var lastItemForViewTypeLookup: Item<*>? = null

    override fun getItemCount(): Int = groups.sumOf { it.getItemCount() }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        lastItemForViewTypeLookup = item
        return item.getViewType()
    }

    override fun getItemId(position: Int): Long = getItem(position).getId()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = itemForViewType(viewType)
        val view = LayoutInflater.from(parent.context).inflate(item.getLayout(), parent, false)
        return item.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position).bindHolder(holder, position)
    }

    override fun onViewRecycled(holder: VH) {
        holder.item?.unbindHolder(holder)
    }

    /** The item shown at adapter [position], looked up through the groups in order. */
    fun getItem(position: Int): Item<*> {
        var offset = 0
        for (group in groups) {
            val count = group.getItemCount()
            if (position < offset + count) return group.getItem(position - offset)
            offset += count
        }
        throw IndexOutOfBoundsException("Requested position $position in group adapter but there are only $offset items")
    }

    /** The adapter position of [item], or -1 when no group holds it. */
    fun getAdapterPosition(item: Item<*>): Int {
        var offset = 0
        for (group in groups) {
            val position = group.getPosition(item)
            if (position >= 0) return offset + position
            offset += group.getItemCount()
        }
        return -1
    }

    fun add(group: Group) {
        val start = itemCount
        group.registerGroupDataObserver(this)
        groups += group
        notifyItemRangeInserted(start, group.getItemCount())
    }

    fun addAll(newGroups: Collection<Group>) {
        val start = itemCount
        var added = 0
        for (group in newGroups) {
            group.registerGroupDataObserver(this)
            groups += group
            added += group.getItemCount()
        }
        notifyItemRangeInserted(start, added)
    }

    fun remove(group: Group) {
        val index = groups.indexOf(group)
        if (index < 0) return
        val start = groupStart(index)
        groups.removeAt(index)
        group.unregisterGroupDataObserver(this)
        notifyItemRangeRemoved(start, group.getItemCount())
    }

    fun clear() {
        groups.forEach { it.unregisterGroupDataObserver(this) }
        groups.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the groups with [newGroups] and tells the RecyclerView only what changed: rows are
     * matched by [Item.isSameAs] and rebound when not [Item.hasSameContentAs].
     */
    fun update(newGroups: Collection<Group>) {
        val oldItems = flatten(groups)
        val newItems = flatten(newGroups)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                newItems[newPosition].isSameAs(oldItems[oldPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                newItems[newPosition].hasSameContentAs(oldItems[oldPosition])
        })
        groups.forEach { it.unregisterGroupDataObserver(this) }
        groups.clear()
        newGroups.forEach { it.registerGroupDataObserver(this) }
        groups.addAll(newGroups)
        diff.dispatchUpdatesTo(this)
    }

    override fun onChanged(group: Group) {
        notifyDataSetChanged()
    }

    override fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int) {
        adapterPositionOf(group, positionStart)?.let { notifyItemRangeInserted(it, itemCount) }
    }

    override fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int) {
        adapterPositionOf(group, positionStart)?.let { notifyItemRangeRemoved(it, itemCount) }
    }

    override fun onItemChanged(group: Group, position: Int) {
        adapterPositionOf(group, position)?.let { notifyItemChanged(it) }
    }

    private fun adapterPositionOf(group: Group, position: Int): Int? {
        val index = groups.indexOf(group)
        return if (index < 0) null else groupStart(index) + position
    }

    private fun groupStart(index: Int): Int = groups.take(index).sumOf { it.getItemCount() }

    private fun flatten(source: Collection<Group>): List<Item<*>> =
        source.flatMap { group -> (0 until group.getItemCount()).map { group.getItem(it) } }

    private fun itemForViewType(viewType: Int): Item<*> {
        lastItemForViewTypeLookup?.takeIf { it.getViewType() == viewType }?.let { return it }
        for (position in 0 until itemCount) {
            val item = getItem(position)
            if (item.getViewType() == viewType) return item
        }
        throw IllegalStateException("Could not find model for view type: $viewType")
    }
}
