// Stand-in for the Horizontal-Calendar library's day predicate (devs.mulham.horizontalcalendar),
// which no reachable registry serves. Only the members the app calls.
package listeners

import java.util.Calendar
import styles.DayStyle

/** Decides which days of a [calendar.CalendarBuilder] strip can be picked and how they look. */
interface DayValidator {

    /** True when [date] can be selected; other days are drawn disabled and ignore taps. */
    fun isEnabled(date: Calendar): Boolean

    /** Colours for the days of the strip, or null to keep the default text colours. */
    fun getDayStyle(): DayStyle?
}
