/*
 * Holds day-grouped events and saved places together with premium, permission and visibility
 * flags, the startDate-to-now window, and whether more can be loaded.
 */
package family.events

import java.util.Date
import ru.brivarix.safety.family.places.domain.data.GroupPlace

data class EventsResult(
    val isPremium: Boolean,
    val needPremium: Boolean,
    val events: List<DayEvent>,
    val savedPlaces: List<GroupPlace>,
    val startDate: Date,
    val now: Date,
    val canLoadMore: Boolean,
    val hasLocationPermission: Boolean,
    val isLocationHistoryEmpty: Boolean,
    val isInvisible: Boolean
)
