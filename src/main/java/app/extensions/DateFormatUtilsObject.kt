package app.extensions

import java.util.Date

/** The date formats of DateFormatUtils.kt for callers that reach them through an object. */
object DateFormatUtils {

    /** "HH:mm". */
    fun formatTime(date: Date): String = date.formatTime()

    /** Day and month name, "d MMMM". */
    fun formatDayMonth(date: Date): String = date.formatDayMonth()

    /** Day, month name and year, "d MMMM yyyy". */
    fun formatDayMonthYear(date: Date): String = date.formatDayMonthYear()
}
