package ru.brivarix.safety.family.user.details

import com.xwray.groupie.Group
import listbuilder.ItemScope
import app.family.ui2.DividerItem

/**
 * Empty item for a premium user who has some data but can't load more
 */

internal object EmptyItemFactory : Function1<ItemScope, Group> {

    /**
     * Holds no state, so the single shared object serves every list build.
     */
    override fun invoke(item: ItemScope): Group {
        return DividerItem()
    }
}
