// Stand-in for the groupie library (com.xwray.groupie), written from this app's callers.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder of one row. [item] is the item last bound to it, or null before the first bind
 * and after recycling.
 */
open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    var item: Item<*>? = null
        internal set

    /** The row's root view. */
    val root: View
        get() = itemView
}
