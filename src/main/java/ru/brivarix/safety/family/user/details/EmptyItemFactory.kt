package ru.brivarix.safety.family.user.details

import com.xwray.groupie.Item
import listbuilder.ItemScope
import items.EmptyItem

/**
 * Empty item for a premium user who has some data but can't load more
 */

internal object EmptyItemFactory : Function1<ItemScope, Item<*>> {

    /**
     * Holds no state, so the single shared object serves every list build.
     */
    override fun invoke(item: ItemScope): Item<*> {
        return EmptyItem()
    }
}
