/*
 * Fills an ExpandableBuilder with the rows of a user's event feed. An empty location history gives
 * only a status row. Otherwise each day gives a date header, an optional spacer and one row per
 * motion or SOS event. Exactly one trailing row then follows, chosen from the load state.
 */
package ru.brivarix.safety.family.user.details

import family.events.EventsResult
import app.expandable.ExpandableBuilder
import app.motion.EventResult
import app.family.ui2.SpacerItem

internal class ItemsBuilder(
    private val result: EventsResult,
    private val fragment: UserDetailsFragment,
    private val userId: Long,
) : Function1<ExpandableBuilder, Unit> {

    override fun invoke(builder: ExpandableBuilder) {
        // status block
        if (result.isLocationHistoryEmpty) {
            builder.addItemFromCreator(StatusItemFactory(result, fragment))
        } else {
            // add location stuff
            result.events.forEach { day ->
                builder.addItemFromCreator(DayEventFactory(day))

                // Days with one or two events, all of them timed, get a spacer after the header. A
                // day of three timed events gets none, and so does a day with one timed and one
                // motion event.
                if (day.events.size == 1 || day.events.size == 2) {
                    if (day.events.all { it is EventResult.TimedEvent }) {
                        builder.addItem(SpacerItem())
                    }
                }

                // Rows follow the day's event order; timed events add no row.
                day.events.forEach { locationEvent ->

                    when (locationEvent) {
                        is EventResult.MotionEvent2 -> {
                            fragment.showLocationRowBridge(
                                b = builder,
                                event = locationEvent,
                                savedPlaces = result.savedPlaces,
                                userNeedPremium = result.needPremium,
                            )
                        }

                        is EventResult.SosResult -> {
                            fragment.bindWarningCard(
                                builder = builder,
                                item = locationEvent,
                            )
                        }

                        is EventResult.TimedEvent -> Unit
                    }
                }
            }

            // An empty feed that cannot load more gets the placeholder even without location
            // permission, because this check comes first.
            if (result.events.isEmpty() && result.canLoadMore.not()) {
                builder.addItemFromCreator(PlaceholderItemFactory(fragment, userId))
            } else if (!result.hasLocationPermission) {
                builder.addItemFromCreator(ActionItemFactory(fragment))
            } else {
                if (result.canLoadMore) {
                    builder.addItemFromCreator(ExpandableItemFactory(fragment, userId, result))
                } else if (!result.isPremium) {
                    builder.addItemFromCreator(ErrorItemFactory(fragment))
                } else if (result.isPremium && !result.canLoadMore) {
                    // By this point canLoadMore is already false, so any premium user ends with
                    // the divider row.
                    builder.addItemFromCreator(EmptyItemFactory)
                }
            }
        }
    }
}
