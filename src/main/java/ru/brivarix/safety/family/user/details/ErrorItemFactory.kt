/*
 * Builds an info card row from a fixed icon and error strings, with a button that runs
 * RetryAction. ItemsBuilder picks it when more events cannot be loaded and the user is not
 * premium.
 */
package ru.brivarix.safety.family.user.details

import resources.R
import com.xwray.groupie.Group
import listbuilder.ItemScope
import app.family.ui2.InfoCardItem

internal class ErrorItemFactory(
    private val fragment: UserDetailsFragment
) : Function1<ItemScope, Group> {

    override fun invoke(item: ItemScope): Group {
        val icon = R.drawable.ic_error_item

        val title = fragment.getString(R.string.error_item_title)
        val description = fragment.getString(R.string.error_item_description)
        val actionTitle = fragment.getString(R.string.error_item_action)

        val action = RetryAction(fragment)

        return InfoCardItem(icon, title, description, actionTitle, action)
    }
}
