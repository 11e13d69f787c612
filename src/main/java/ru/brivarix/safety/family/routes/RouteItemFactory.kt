/*
 * Builds one list row for a single track from its title, its start-to-end time range and a flag
 * telling the row whether it ends the list.
 */
package ru.brivarix.safety.family.routes

import app.phone.DateUtils
import app.expandable.ItemPosition
import items.PlaceGroupItem
import app.ui.route.RouteItem
import track.UserTrack

internal class RouteItemFactory(
    private val route: UserTrack,
    private val fragment: UserRoutesFragment,
    private val isLast: Boolean
) : Function1<ItemPosition, PlaceGroupItem> {
    override fun invoke(position: ItemPosition): PlaceGroupItem =
        RouteItem(
            route.title,
            DateUtils.formatTimeRange(
                fragment.requireContext(),
                route.timeStart,
                route.timeEnd
            ),
            isLast
        )
}
