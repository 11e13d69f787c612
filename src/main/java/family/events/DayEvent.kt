/*
 * Groups the motion events that belong to one date string.
 */
package family.events

import app.motion.EventResult

data class DayEvent(
    val date: String,
    val events: List<EventResult>
)
