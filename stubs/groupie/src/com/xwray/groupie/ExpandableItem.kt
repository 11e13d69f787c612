// Stand-in for the groupie library (com.xwray.groupie), written from this app's callers.
package com.xwray.groupie

/** A header row of an [ExpandableGroup]; the group hands itself over when it is made. */
interface ExpandableItem {
    fun setExpandableGroup(onToggleListener: ExpandableGroup)
}
