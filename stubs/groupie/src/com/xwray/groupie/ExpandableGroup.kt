// Stand-in for the groupie library (com.xwray.groupie), written from this app's callers.
package com.xwray.groupie

/**
 * A group whose first row is [parent] (the header) and whose other rows, its children, are shown
 * only while the group is expanded.
 */
open class ExpandableGroup @JvmOverloads constructor(
    private val parent: Group,
    isExpanded: Boolean = false,
) : Group, GroupDataObserver {

    private val children = mutableListOf<Group>()
    private val observers = mutableListOf<GroupDataObserver>()

    private var expanded: Boolean = isExpanded

    /** Whether the children are shown. */
    fun isExpanded(): Boolean = expanded

    init {
        parent.registerGroupDataObserver(this)
        (parent as? ExpandableItem)?.setExpandableGroup(this)
    }

    /** Adds [groups] as children; they appear at once when the group is expanded. */
    fun addAll(groups: Collection<Group>) {
        if (groups.isEmpty()) return
        val start = getItemCount()
        groups.forEach { it.registerGroupDataObserver(this) }
        children.addAll(groups)
        if (expanded) {
            val added = groups.sumOf { it.getItemCount() }
            observers.toList().forEach { it.onItemRangeInserted(this, start, added) }
        }
    }

    /** Shows the children when hidden, hides them when shown. */
    fun onToggleExpanded() {
        val childCount = childrenCount()
        expanded = !expanded
        val start = parent.getItemCount()
        observers.toList().forEach {
            if (expanded) it.onItemRangeInserted(this, start, childCount)
            else it.onItemRangeRemoved(this, start, childCount)
        }
    }

    /** Expands or collapses the group; nothing changes when it is already in that state. */
    fun setExpanded(expanded: Boolean) {
        if (this.expanded != expanded) onToggleExpanded()
    }

    override fun getItemCount(): Int =
        parent.getItemCount() + if (expanded) childrenCount() else 0

    override fun getItem(position: Int): Item<*> {
        val parentCount = parent.getItemCount()
        if (position < parentCount) return parent.getItem(position)
        var offset = parentCount
        if (expanded) {
            for (child in children) {
                val count = child.getItemCount()
                if (position < offset + count) return child.getItem(position - offset)
                offset += count
            }
        }
        throw IndexOutOfBoundsException("Wanted item at $position but there are only ${getItemCount()} items")
    }

    override fun getPosition(item: Item<*>): Int {
        val inParent = parent.getPosition(item)
        if (inParent >= 0) return inParent
        if (!expanded) return -1
        var offset = parent.getItemCount()
        for (child in children) {
            val position = child.getPosition(item)
            if (position >= 0) return offset + position
            offset += child.getItemCount()
        }
        return -1
    }

    override fun registerGroupDataObserver(groupDataObserver: GroupDataObserver) {
        observers += groupDataObserver
    }

    override fun unregisterGroupDataObserver(groupDataObserver: GroupDataObserver) {
        observers -= groupDataObserver
    }

    override fun onChanged(group: Group) {
        observers.toList().forEach { it.onChanged(this) }
    }

    override fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int) {
        offsetOf(group)?.let { start ->
            observers.toList().forEach { it.onItemRangeInserted(this, start + positionStart, itemCount) }
        }
    }

    override fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int) {
        offsetOf(group)?.let { start ->
            observers.toList().forEach { it.onItemRangeRemoved(this, start + positionStart, itemCount) }
        }
    }

    override fun onItemChanged(group: Group, position: Int) {
        offsetOf(group)?.let { start ->
            observers.toList().forEach { it.onItemChanged(this, start + position) }
        }
    }

    private fun childrenCount(): Int = children.sumOf { it.getItemCount() }

    /** Where [group]'s rows start in this group, or null while they are hidden. */
    private fun offsetOf(group: Group): Int? {
        if (group === parent) return 0
        if (!expanded) return null
        var offset = parent.getItemCount()
        for (child in children) {
            if (child === group) return offset
            offset += child.getItemCount()
        }
        return null
    }
}
