package ru.brivarix.safety.family.user.details

import com.xwray.groupie.Item
import listbuilder.ItemScope
import items.ActionItem

/**
 * Builds the row whose click asks the fragment to show the navigation apps dialog.
 */
internal class ActionItemFactory(
    private val fragment: UserDetailsFragment
) : Function1<ItemScope, Item<*>> {

    override fun invoke(item: ItemScope): Item<*> {
        val action = ClickAction(fragment)

        return ActionItem(action)
    }
}
