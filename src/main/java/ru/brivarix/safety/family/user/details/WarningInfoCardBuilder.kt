/*
 * Builds the warning info card: icon, title, message and action text from resources, plus an
 * action that shows the warning for id.
 */
package ru.brivarix.safety.family.user.details

import app.expandable.ItemPosition
import app.family.ui2.InfoCardItem
import app.navigation3.R
import adapter.PlaceGroupItem

@Suppress("TooManyFunctions")
internal class WarningInfoCardBuilder(
    private val fragment: UserDetailsFragment,
    private val id: Long
) : Function1<ItemPosition, PlaceGroupItem> {

    override fun invoke(position: ItemPosition): PlaceGroupItem {
        return buildItem(position)
    }

    /**
     * Position is ignored; every call yields a new card with a fresh WarningAction bound to the
     * same fragment and id.
     */
    fun buildItem(position: ItemPosition): PlaceGroupItem {
        return InfoCardItem(
            R.drawable.ic_info_card_warning,
            fragment.getString(R.string.warning_card_title),
            fragment.getString(R.string.warning_card_message),
            fragment.getString(R.string.warning_card_action),
            WarningAction(fragment, id)
        )
    }
}
