package ru.brivarix.safety.family.user.details

import com.xwray.groupie.Item
import listbuilder.ItemScope

internal class PlaceholderItemFactory(
    private val fragment: UserDetailsFragment,
    private val userId: Long,
) : Function1<ItemScope, Item<*>> {

    /**
     * Builds the placeholder for the userId given when the list was built.
     */
    override fun invoke(item: ItemScope): Item<*> {
        return fragment.buildPlaceholder(userId, item)
    }
}
