// Stand-in for the Horizontal-Calendar library's selection listener (devs.mulham.horizontalcalendar),
// which no reachable registry serves. Only the members the app calls.
package listeners

import java.util.Calendar

/** Told when the user picks a day in a [calendar.CalendarBuilder] strip. */
interface DateSelectionListener {

    /** [date] was picked; [dayOfMonth] is its day of the month (null date: nothing picked). */
    fun onDateSelected(date: Calendar?, dayOfMonth: Int)
}
