/*
 * Builds a date header list item from the day's date, for use as a function from ItemPosition to
 * PlaceGroupItem.
 */
package ru.brivarix.safety.family.user.details

import app.expandable.ItemPosition
import app.family.ui2.DateHeaderItem
import family.events.DayEvent
import adapter.PlaceGroupItem

@Suppress("TooManyFunctions")
internal class DateHeaderItemBuilder(
    private val day: DayEvent
) : Function1<ItemPosition, PlaceGroupItem> {

    override fun invoke(position: ItemPosition): PlaceGroupItem {
        return buildItem(position)
    }

    /**
     * Position is ignored, so every call gives a header for the same date.
     */
    fun buildItem(position: ItemPosition): PlaceGroupItem {
        return DateHeaderItem(day.date)
    }
}
