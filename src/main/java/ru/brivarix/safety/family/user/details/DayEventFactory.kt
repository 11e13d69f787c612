/*
 * Builds a date header row from one DayEvent's date; ItemsBuilder adds one before each day's
 * events.
 */
package ru.brivarix.safety.family.user.details

import family.events.DayEvent
import com.xwray.groupie.Group
import listbuilder.ItemScope
import app.family.ui2.DateHeaderItem

internal class DayEventFactory(
    private val day: DayEvent,
) : Function1<ItemScope, Group> {

    override fun invoke(item: ItemScope): Group {
        return DateHeaderItem(day.date)
    }
}
