// Stand-in for the groupie library (com.xwray.groupie), written from this app's callers.
package com.xwray.groupie

/**
 * Receives the changes of a [Group]; positions are counted from the start of that group.
 */
interface GroupDataObserver {
    fun onChanged(group: Group)
    fun onItemRangeInserted(group: Group, positionStart: Int, itemCount: Int)
    fun onItemRangeRemoved(group: Group, positionStart: Int, itemCount: Int)
    fun onItemChanged(group: Group, position: Int)
}
