/*
 * Builds the location-permission question item from the events result, wiring allow and settings
 * actions to the fragment.
 */
package ru.brivarix.safety.family.user.details

import app.expandable.ItemPosition
import app.family.ui2.PermitQuestionItem
import app.navigation3.R
import family.events.EventsResult
import adapter.PlaceGroupItem

@Suppress("TooManyFunctions")
internal class PermitQuestionItemBuilder(
    private val result: EventsResult,
    private val fragment: UserDetailsFragment
) : Function1<ItemPosition, PlaceGroupItem> {

    override fun invoke(position: ItemPosition): PlaceGroupItem {
        return buildItem(position)
    }

    fun buildItem(position: ItemPosition): PlaceGroupItem {
        // With permission, the item gets the granted hint text and false as the negated flag;
        // without it, e.g. hasLocationPermission false, it gets a null hint and true. Position is
        // ignored.
        return PermitQuestionItem(if (result.hasLocationPermission) {
            fragment.getString(R.string.location_permission_granted_hint)
        } else {
            null
        }, !result.hasLocationPermission, PermitGrantedAction(fragment), PermitDeniedAction(
            fragment
        ))
    }
}
