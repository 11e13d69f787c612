package ru.brivarix.safety.family.user.details

import j8.d_2
import listbuilder.ItemScope
import items.ActionItem

/**
 * Builds the row whose click asks the fragment to show the navigation apps dialog.
 */
internal class ActionItemFactory(
    private val fragment: UserDetailsFragment
) : Function1<ItemScope, d_2> {

    override fun invoke(item: ItemScope): d_2 {
        val action = ClickAction(fragment)

        return ActionItem(action)
    }
}
