/*
 * Builds a ClickItem row whose click runs a new ClickAction, which opens the fragment's
 * navigation-apps dialog.
 */
package ru.brivarix.safety.family.user.details

import com.xwray.groupie.Group
import listbuilder.ItemScope
import app.family.ui2.ClickItem

internal class ActionItemFactory(
    private val fragment: UserDetailsFragment
) : Function1<ItemScope, Group> {

    override fun invoke(item: ItemScope): Group {
        val action = ClickAction(fragment)

        return ClickItem(action)
    }
}
