/*
 * Fills an expandable list with one button item wired to the fragment's updatePlaces, then one
 * child info item per user in list order, each opening that user's details. An empty user list
 * leaves just the button.
 */
package ru.brivarix.safety.family.main

import family.list.ButtonItem
import family.list.ChildInfoItem
import app.expandable.ExpandableBuilder
import app.family2.MainScreenUserInfo

class ItemListBuilder(
    private val users: List<MainScreenUserInfo>,
    private val fragment: MainScreenFragment
) : (ExpandableBuilder) -> Unit {

    override fun invoke(builder: ExpandableBuilder) {
        builder.item { ButtonItem(onClick = fragment::updatePlaces) }
        users.forEach {
            builder.item {
                ChildInfoItem(
                    info = it,
                    onClick = { fragment.openUserDetails(it) }
                )
            }
        }
    }
}
