package ktx

import app.extensions.formatDayMonth
import app.extensions.formatDayMonthYear
import java.util.Date
import java.util.concurrent.TimeUnit

/** Milliseconds to whole seconds (the server's time unit), rounding down. */
fun millisToSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

/** Seconds (the server's time unit) to milliseconds. */
fun secondsToMillis(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)

/** Day and month, e.g. "5 марта": for days of the current week. */
fun formatDate(date: Date): String = date.formatDayMonth()

/** Day, month and year, e.g. "5 марта 2024": for older days. */
fun formatFullDate(date: Date): String = date.formatDayMonthYear()
