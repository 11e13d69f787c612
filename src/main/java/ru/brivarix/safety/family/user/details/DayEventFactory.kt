package ru.brivarix.safety.family.user.details

import history.DayEvents
import com.xwray.groupie.Item
import listbuilder.ItemScope
import items.DayHeaderItem

internal class DayEventFactory(
    private val day: DayEvents,
) : Function1<ItemScope, Item<*>> {

    /**
     * Builds one header per day from that day's events.
     */
    override fun invoke(item: ItemScope): Item<*> {
        return DayHeaderItem(day)
    }
}
