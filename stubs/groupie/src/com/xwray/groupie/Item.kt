// Stand-in for the groupie library (com.xwray.groupie), written from this app's callers.
package com.xwray.groupie

import android.view.View
import androidx.annotation.LayoutRes
import java.util.concurrent.atomic.AtomicLong

/**
 * One row of the list: it names its layout, makes the view holder for an inflated view and binds
 * its data to it. An item is also a [Group] of exactly one row (itself).
 *
 * @param id identity of the item for [isSameAs]; by default every item gets its own id.
 */
abstract class Item<VH : GroupieViewHolder> @JvmOverloads constructor(
    private val id: Long = ID_COUNTER.decrementAndGet(),
) : Group {

    private val observers = mutableListOf<GroupDataObserver>()

    /** The layout inflated for this item's row. */
    @LayoutRes
    abstract fun getLayout(): Int

    /** Items of the same view type share view holders; by default the type is the layout. */
    open fun getViewType(): Int = getLayout()

    /** Makes the view holder for a freshly inflated [itemView]. */
    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH

    /** Binds this item's data to [viewHolder], shown at adapter [position]. */
    abstract fun bind(viewHolder: VH, position: Int)

    /** Called when the row is recycled; the view holder may be bound to another item next. */
    open fun unbind(viewHolder: VH) = Unit

    open fun getId(): Long = id

    /** Whether [other] stands for the same row (same type and id), used when lists are updated. */
    open fun isSameAs(other: Item<*>): Boolean =
        getViewType() == other.getViewType() && getId() == other.getId()

    /** Whether [other] shows the same content; by default only the same instance does. */
    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    /** Asks the adapter showing this item to bind it again. */
    fun notifyChanged() {
        observers.toList().forEach { it.onItemChanged(this, 0) }
    }

    override fun getItemCount(): Int = 1

    override fun getItem(position: Int): Item<*> {
        if (position != 0) throw IndexOutOfBoundsException("Item has one row, asked for $position")
        return this
    }

    override fun getPosition(item: Item<*>): Int = if (item === this) 0 else -1

    override fun registerGroupDataObserver(groupDataObserver: GroupDataObserver) {
        observers += groupDataObserver
    }

    override fun unregisterGroupDataObserver(groupDataObserver: GroupDataObserver) {
        observers -= groupDataObserver
    }

    /** Binds through the adapter: remembers the item on the holder, then calls [bind]. */
    @Suppress("UNCHECKED_CAST")
    internal fun bindHolder(holder: GroupieViewHolder, position: Int) {
        holder.item = this
        bind(holder as VH, position)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun unbindHolder(holder: GroupieViewHolder) {
        unbind(holder as VH)
        holder.item = null
    }

    private companion object {
        val ID_COUNTER = AtomicLong(0)
    }
}
