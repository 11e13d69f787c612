package ru.brivarix.safety.family.user.details

import history.DayEvents
import j8.d_2
import listbuilder.ItemScope
import items.DayHeaderItem

internal class DayEventFactory(
    private val day: DayEvents,
) : Function1<ItemScope, d_2> {

    /**
     * Builds one header per day from that day's events.
     */
    override fun invoke(item: ItemScope): d_2 {
        return DayHeaderItem(day)
    }
}
