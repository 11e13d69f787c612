/*
 * Provides date arithmetic, calendar-day comparisons and display text, mostly in the Russian
 * locale. Arithmetic and comparisons go through Calendar in the device's default time zone, and
 * most checks against the present read the clock through now(). Each date formatter builds a fresh
 * SimpleDateFormat per call. Duration and elapsed-time text joins numbers with plural and short
 * string resources, and the count is both the plural quantity and the format argument.
 */
package app.phone

import android.content.Context
import android.content.res.Resources
import core.PluralRes
import app.navigation3.ResourceIdsGroupV
import resources.ResourceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import utils.empty
import utils.space

object DateUtils {
    private val russianLocale = Locale("ru", "RU")
    private val isoDateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", russianLocale)
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", russianLocale)
    private val dotDateFormat = SimpleDateFormat("dd.MM.yyyy", russianLocale)
    private val plainDateFormat = SimpleDateFormat("yyyy-MM-dd", russianLocale)

    /** This object, for callers written against its Java form (`DateUtils.INSTANCE`). */
    val instance: DateUtils get() = this

    /**
     * Adds calendar days, so months and years roll over: Jan 31 plus 1 gives Feb 1, at the same
     * time of day; negative counts move back.
     */
    fun Date.addDays(days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = this
        calendar.add(Calendar.DATE, days)
        return calendar.time
    }


    /**
     * Truncates both instants to whole minutes since the epoch before subtracting, so it counts
     * minute boundaries crossed: 10:00:59 to 10:01:00 gives 1. A future date gives a negative
     * result.
     */
    fun minutesSince(date1: Date): Long {
        val startCalendar = Calendar.getInstance()
        startCalendar.time = date1
        val currentCalendar = Calendar.getInstance().apply { time = now() }
        val startMillis = startCalendar.timeInMillis
        val endMillis = currentCalendar.timeInMillis
        return TimeUnit.MILLISECONDS.toMinutes(endMillis) - TimeUnit.MILLISECONDS.toMinutes(startMillis)
    }

    fun now(): Date {
        return (Calendar.getInstance().time ?: Date())
    }

    /**
     * Measures elapsed time, not calendar days: the absolute millisecond gap is truncated to whole
     * days, so argument order does not matter and 47 hours gives 1.
     */
    fun daysBetween(firstDate: Date, secondDate: Date): Long {
        val diff = abs(firstDate.time - secondDate.time)
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    }

    fun isSameYear(date1: Date, date2: Date): Boolean {
        val cal1 = Calendar.getInstance().apply { time = date1 }
        val cal2 = Calendar.getInstance().apply { time = date2 }
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }

    fun formatDayMonth(date: Date): String {
        return SimpleDateFormat("dd.MM", russianLocale).format(date)
    }

    fun formatDayMonthName(date: Date): String {
        return SimpleDateFormat("dd MMMM", russianLocale).format(date)
    }

    fun formatDotDate(date: Date): String {
        return SimpleDateFormat("dd.MM.yyyy", russianLocale).format(date)
    }

    /**
     * Null gives an empty string. Whole hours come first, then whole minutes of the remainder;
     * seconds are dropped and zero parts left out, so 5,400,000 ms gives the plurals for 1 hour
     * and 30 minutes, and anything under a minute gives an empty string.
     */
    fun formatDuration(resources: ResourceManager, durationMs: Long?): String {
        if (durationMs == null) {
            return String.empty()
        }
        val parts = mutableListOf<String>()
        val hours = durationMs / (60 * 60 * 1000)
        if (hours > 0) parts.add(resources.getPlural(PluralRes.HOURS, hours.toInt(), hours))
        val minutes = (durationMs - (hours * 60 * 60 * 1000)) / (60 * 1000)
        if (minutes > 0) parts.add(resources.getPlural(PluralRes.MINUTES, minutes.toInt(), minutes))
        return parts.filter { it.isNotBlank() }.joinToString(String.space()).trim()
    }

    /**
     * Unlike formatDuration, always prints both parts with fixed Russian abbreviations: 5,400,000
     * ms gives "1 ч. 30 мин." and 0 gives "0 ч. 0 мин.".
     */
    fun formatHoursMinutes(durationMillis: Long?): String {
        if (durationMillis == null) {
            return String.empty()
        }
        val hours = durationMillis / 3600000
        val minutes = (durationMillis - 3600000 * hours) / 60000
        return "$hours ч. $minutes мин."
    }

    fun formatMonthNameRu(date: Date): String {
        return SimpleDateFormat("dd MMMM", Locale("ru", "RU")).format(date)
    }

    fun formatShortMonthRu(date: Date): String {
        return SimpleDateFormat("dd MMM", Locale("ru", "RU")).format(date)
    }

    fun formatWeekdayDateRu(date: Date): String {
        return SimpleDateFormat("EEEE, dd MMMM", Locale("ru", "RU")).format(date)
    }

    fun formatLongDateRu(date: Date): String {
        return SimpleDateFormat("dd MMMM yyyy", Locale("ru", "RU")).format(date)
    }

    fun formatShortDateRu(date: Date): String {
        return SimpleDateFormat("dd MMM yyyy", Locale("ru", "RU")).format(date)
    }

    /**
     * A null end means now. Hours are the full total, not wrapped at 24, and minutes are the
     * remainder below 60. In long form minutes take the plural only when there are no hours, and
     * the short string otherwise; short form uses short strings for both. If neither part is
     * positive, as for 30 seconds, the seconds string is used instead. For 90 minutes in long
     * form, the result is the hour plural for 1, then the short minutes string for 30.
     */
    fun formatElapsed(
        resources: Resources,
        startDate: Date,
        endDate: Date?,
        shortNotation: Boolean
    ): String {
        val end = endDate ?: now()
        val diff = end.time - startDate.time
        val hours = TimeUnit.MILLISECONDS.toHours(diff).toInt()
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(diff) % 60).toInt()
        val parts = mutableListOf<String>()

        if (hours > 0 && !shortNotation) {
            parts.add(resources.getQuantityString(PluralRes.HOURS, hours, hours))
        } else if (hours > 0 && shortNotation) {
            parts.add(resources.getString(ResourceIdsGroupV.HOURS_SHORT, hours))
        }

        if (minutes > 0 && hours == 0 && !shortNotation) {
            parts.add(resources.getQuantityString(PluralRes.MINUTES, minutes, minutes))
        } else if (minutes > 0 && (hours > 0 || shortNotation)) {
            parts.add(resources.getString(ResourceIdsGroupV.MINUTES_SHORT, minutes))
        }

        if (parts.isEmpty()) {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
            parts.add(resources.getString(ResourceIdsGroupV.SECONDS_SHORT, seconds))
        }

        return parts.joinToString(" ")
    }

    /**
     * Always ends with the short minutes string, even for 0. The hour plural goes before it only
     * after at least one whole hour, so 2h05 gives hours 2, then minutes 5.
     */
    fun formatElapsedShort(resources: Resources, startDate: Date, endDate: Date?): String {
        val end = endDate ?: now()
        val diff = end.time - startDate.time
        val hours = TimeUnit.MILLISECONDS.toHours(diff).toInt()
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(diff) % 60).toInt()
        val parts = mutableListOf<String>()
        if (hours > 0) {
            parts.add(resources.getQuantityString(PluralRes.HOURS, hours, hours))
        }
        parts.add(resources.getString(ResourceIdsGroupV.MINUTES_SHORT, minutes))
        return parts.joinToString(" ")
    }

    /**
     * Uses the default locale, where formatTimeRu pins Russian; both give 24-hour HH:mm.
     */
    fun formatTimeDefault(date: Date): String {
        return SimpleDateFormat("HH:mm").format(date)
    }

    fun formatTimeRu(date: Date): String {
        return SimpleDateFormat("HH:mm", russianLocale).format(date)
    }

    /**
     * With an end time, both formatted times fill the range string; without one, only the start
     * fills the from string.
     */
    fun formatTimeRange(context: Context, start: Date, endDate: Date?): String {
        if (endDate != null) {
            return context.getString(
                ResourceIdsGroupV.TIME_RANGE,
                formatTimeRu(start),
                formatTimeRu(endDate)
            )
        }
        return context.getString(ResourceIdsGroupV.TIME_FROM, formatTimeRu(start))
    }

    fun fromMillis(timestamp: Long): Date {
        return Calendar.getInstance().apply { timeInMillis = timestamp }.time
    }

    fun fromSeconds(seconds: Long): Date {
        return Date(seconds * 1000)
    }

    fun isInCurrentWeek(date: Date): Boolean {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.firstDayOfWeek = Calendar.MONDAY
        // Moves to Monday of the calendar's current week, which starts on Monday whatever the
        // default locale. The time is then cleared to midnight.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        val monday = calendar.timeInMillis
        val currentTime = System.currentTimeMillis()
        val dateTime = date.time
        // Inclusive window from this week's Monday midnight to the present moment: on a Wednesday,
        // Monday 09:00 is in, while last Sunday and any future time are out.
        return monday <= dateTime && dateTime <= currentTime
    }

    fun isSameYearAsNow(date: Date): Boolean {
        return isSameYear(now(), date)
    }

    /**
     * Checks the year too, because day-of-year alone would match the same date in different years.
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {
        val cal1 = Calendar.getInstance().apply { time = date1 }
        val cal2 = Calendar.getInstance().apply { time = date2 }
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }

    /**
     * Same minute-boundary count as minutesSince, true below 60: 10:00:30 to 10:59:59 gives 59 and
     * true, while 11:00:00 gives 60 and false. Future dates give negative counts and so also pass.
     */
    fun isWithinLastHour(date1: Date): Boolean {
        val startCalendar = Calendar.getInstance()
        startCalendar.time = date1
        val currentCalendar = Calendar.getInstance().apply { time = now() }
        val startMillis = startCalendar.timeInMillis
        val endMillis = currentCalendar.timeInMillis
        return TimeUnit.MILLISECONDS.toMinutes(endMillis) - TimeUnit.MILLISECONDS.toMinutes(
            startMillis
        ) < 60
    }

    fun isSameDayAsNow(date: Date): Boolean {
        return isSameDay(now(), date)
    }

    /**
     * Compares against the calendar day before now, so at 00:10 today any time on the previous
     * date counts.
     */
    fun isSameDayAsYesterday(date: Date): Boolean {
        return isSameDay(now().subtractDays(1), date)
    }

    /**
     * Mirror of addDays with the count negated, so a negative count moves forward.
     */
    fun Date.subtractDays(days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = this
        calendar.add(Calendar.DATE, -days)
        return calendar.time
    }
}
