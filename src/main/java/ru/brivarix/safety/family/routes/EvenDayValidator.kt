/*
 * Marks only even days of the month as selectable in the calendar and supplies the colours used to
 * draw its days.
 */
package ru.brivarix.safety.family.routes

import java.util.Calendar
import listeners.DayValidator
import ru.brivarix.safety.R
import styles.DayStyle

class EvenDayValidator : DayValidator {
    /**
     * Example: the 14th gives 14 % 2 == 0 and is enabled; the 15th gives 1 and is disabled.
     */
    override fun isEnabled(date: Calendar): Boolean = date[Calendar.DAY_OF_MONTH] % 2 == 0

    override fun getDayStyle(): DayStyle? = DayStyle(
        textColor = R.color.calendar_day_text,
        disabledColor = R.color.calendar_day_disabled,
        selectedColor = R.color.calendar_day_selected,
        todayColor = null
    )
}
