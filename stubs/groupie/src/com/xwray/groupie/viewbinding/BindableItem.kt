// Stand-in for the groupie library's view-binding module (com.xwray.groupie.viewbinding), written
// from this app's callers.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item

/**
 * An item that binds through a view binding [T]: the binding is made once per view holder by
 * [initializeViewBinding] and handed to [bind] on every bind.
 */
abstract class BindableItem<T : ViewBinding> : Item<GroupieViewHolder<T>>() {

    /** Makes the binding of a freshly inflated row [view]. */
    abstract fun initializeViewBinding(view: View): T

    /** Binds this item's data through [viewBinding] for the row at [position]. */
    abstract fun bind(viewBinding: T, position: Int)

    override fun createViewHolder(itemView: View): GroupieViewHolder<T> =
        GroupieViewHolder(initializeViewBinding(itemView))

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int) {
        bind(viewHolder.binding, position)
    }
}
