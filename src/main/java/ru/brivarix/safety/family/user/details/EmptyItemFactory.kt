package ru.brivarix.safety.family.user.details

import j8.d_2
import listbuilder.ItemScope
import items.EmptyItem

/**
 * Empty item for a premium user who has some data but can't load more
 */

internal object EmptyItemFactory : Function1<ItemScope, d_2> {

    /**
     * Holds no state, so the single shared object serves every list build.
     */
    override fun invoke(item: ItemScope): d_2 {
        return EmptyItem()
    }
}
