// Stand-in for the groupie library's view-binding module (com.xwray.groupie.viewbinding), written
// from this app's callers.
package com.xwray.groupie.viewbinding

import androidx.viewbinding.ViewBinding

/** A view holder that keeps the row's [binding]. */
open class GroupieViewHolder<T : ViewBinding>(val binding: T) :
    com.xwray.groupie.GroupieViewHolder(binding.root)
