// Stand-in for the groupie library (com.xwray.groupie), written from this app's callers: only the
// members the app calls, with the behaviour a RecyclerView adapter needs.
package com.xwray.groupie

/**
 * A group of one or more list items the [GroupAdapter] shows in a row. A group tells its
 * registered observers when its items change so the adapter can notify the RecyclerView.
 */
interface Group {

    /** The number of rows this group contributes to the list. */
    fun getItemCount(): Int

    /** The item at [position], counted from the start of this group. */
    fun getItem(position: Int): Item<*>

    /** The position of [item] inside this group, or -1 when the group does not hold it. */
    fun getPosition(item: Item<*>): Int

    fun registerGroupDataObserver(groupDataObserver: GroupDataObserver)

    fun unregisterGroupDataObserver(groupDataObserver: GroupDataObserver)
}
