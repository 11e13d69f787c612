/*
 * Date formatting helpers that pass fixed patterns to Android's locale-aware DateFormat.
 */
package app.extensions

import android.text.format.DateFormat
import java.util.Date

private val epoch = Date(0)

inline fun Date.formatDayMonth(): String = DateFormat.format("d MMMM", this) as String

inline fun Date.formatDayMonthYear(): String = DateFormat.format("d MMMM yyyy", this) as String

inline fun Date.formatWeekdayDayMonth(): String = DateFormat.format("EEEE, d MMMM", this) as String

/**
 * Falls back to an empty string if the result is not a String, where the casts above would throw
 * ClassCastException. HH gives 24-hour time, for example 09:05.
 */
inline fun Date.formatTime(): String = DateFormat.format("HH:mm", this) as? String ?: ""
