package recycler

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder

/** One group of rows of the app's lists (a single item or an expandable group). */
typealias PlaceGroupItem = Group

/** The view holder of a list row. */
typealias PlaceHolder = GroupieViewHolder

/** A group whose header row shows or hides its child rows. */
typealias ExpandableGroup = com.xwray.groupie.ExpandableGroup

/**
 * The groupie adapter of the app's lists, with hooks for a row being attached to and detached
 * from the window.
 */
open class PlacesAdapter : GroupieAdapter() {

    /** Called when the row of [holder] is attached to the window. */
    open fun onHolderAttached(holder: PlaceHolder) = Unit

    /** Called when the row of [holder] is detached from the window. */
    open fun onHolderDetached(holder: PlaceHolder) = Unit

    /** Replaces the rows with [items], notifying only the rows that changed. */
    fun setItems(items: Collection<PlaceGroupItem>) = update(items)

    override fun onViewAttachedToWindow(holder: GroupieViewHolder) {
        super.onViewAttachedToWindow(holder)
        onHolderAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: GroupieViewHolder) {
        super.onViewDetachedFromWindow(holder)
        onHolderDetached(holder)
    }
}
