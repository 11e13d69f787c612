package ru.brivarix.safety.family.user.details

import j8.d_2
import listbuilder.ItemScope

internal class PlaceholderItemFactory(
    private val fragment: UserDetailsFragment,
    private val userId: Long,
) : Function1<ItemScope, d_2> {

    /**
     * Builds the placeholder for the userId given when the list was built.
     */
    override fun invoke(item: ItemScope): d_2 {
        return fragment.buildPlaceholder(userId, item)
    }
}
