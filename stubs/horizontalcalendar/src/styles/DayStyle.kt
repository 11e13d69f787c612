// Stand-in for the Horizontal-Calendar library's day style (devs.mulham.horizontalcalendar), which
// no reachable registry serves. Only the members the app uses.
package styles

import androidx.annotation.ColorRes

/**
 * Colour resources of a calendar day: [textColor] for a pickable day, [disabledColor] for a day
 * its validator rejects, [selectedColor] for picked days and [todayColor] for today (null: today
 * looks like any other day).
 */
data class DayStyle(
    @ColorRes val textColor: Int,
    @ColorRes val disabledColor: Int,
    @ColorRes val selectedColor: Int,
    @ColorRes val todayColor: Int?,
)
