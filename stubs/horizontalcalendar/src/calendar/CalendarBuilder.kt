// Stand-in for the Horizontal-Calendar library's calendar controller (devs.mulham.horizontalcalendar),
// which no reachable registry serves. Only the members the app calls.
package calendar

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import listeners.DateSelectionListener
import listeners.DayValidator

/**
 * A horizontal strip of days from a start to an end date, shown in the calendar view found under
 * its id in the given root view. Days the [DayValidator] rejects are greyed and ignore taps; with
 * selection enabled a tap on another day selects it and tells the [DateSelectionListener]. A
 * selected range ([setSelectedRange]) is drawn in the selected colour after [refresh].
 */
class CalendarBuilder private constructor(
    private val calendarView: RecyclerView,
    private val days: List<Calendar>,
    private val selectionEnabled: Boolean,
    private val showWeekDays: Boolean,
    private val weekHeader: Boolean,
    private val firstDayOfWeek: Int,
    private val weekdayFormat: SimpleDateFormat,
    private val headerIcon: Drawable?,
    private val dayValidator: DayValidator?,
) {
    private var dateListener: DateSelectionListener? = null
    private var selectedStart: Calendar? = null
    private var selectedEnd: Calendar? = null
    private val adapter = DaysAdapter()

    init {
        calendarView.adapter = adapter
    }

    /** Whoever is told of the days the user picks; replaces the previous listener. */
    fun setDateListener(listener: DateSelectionListener?) {
        dateListener = listener
    }

    /** Marks the days from [start] to [end] (both included) as selected; shown after [refresh]. */
    fun setSelectedRange(start: Calendar, end: Calendar) {
        selectedStart = startOfDay(minOf(start, end))
        selectedEnd = startOfDay(maxOf(start, end))
    }

    /** Redraws every day, e.g. after the selection changed. */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    private fun isSelected(day: Calendar): Boolean {
        val start = selectedStart ?: return false
        val end = selectedEnd ?: return false
        return day >= start && day <= end
    }

    private fun onDayClick(day: Calendar) {
        if (!selectionEnabled || dayValidator?.isEnabled(day) == false) return
        setSelectedRange(day, day)
        refresh()
        dateListener?.onDateSelected(day.clone() as Calendar, day[Calendar.DAY_OF_MONTH])
    }

    private inner class DaysAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val headerCount get() = if (headerIcon != null) 1 else 0

        override fun getItemCount(): Int = headerCount + days.size

        override fun getItemViewType(position: Int): Int =
            if (position < headerCount) TYPE_HEADER else TYPE_DAY

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View = if (viewType == TYPE_HEADER) {
                ImageView(parent.context).apply { setImageDrawable(headerIcon) }
            } else {
                TextView(parent.context).apply {
                    gravity = Gravity.CENTER
                    val padding = (8 * resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                }
            }
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position < headerCount) return
            val day = days[position - headerCount]
            val text = holder.itemView as TextView
            val weekday = weekdayFormat.format(day.time)
            val startsWeek = weekHeader && day[Calendar.DAY_OF_WEEK] == firstDayOfWeek
            val number = day[Calendar.DAY_OF_MONTH].toString()
            text.text = when {
                startsWeek -> "$weekday\n$number"
                showWeekDays -> "$number\n$weekday"
                else -> number
            }
            val enabled = dayValidator?.isEnabled(day) ?: true
            val selected = isSelected(day)
            val style = dayValidator?.getDayStyle()
            val colorRes = when {
                style == null -> null
                !enabled -> style.disabledColor
                selected -> style.selectedColor
                isToday(day) && style.todayColor != null -> style.todayColor
                else -> style.textColor
            }
            colorRes?.let { text.setTextColor(ContextCompat.getColor(text.context, it)) }
            text.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            text.isEnabled = enabled
            text.setOnClickListener { onDayClick(day) }
        }
    }

    /**
     * Collects the settings of a [CalendarBuilder] for the calendar view [viewId] in [rootView];
     * [build] makes it.
     */
    class Builder(private val rootView: View, @IdRes private val viewId: Int) {
        private var start: Calendar = Calendar.getInstance()
        private var end: Calendar = Calendar.getInstance()
        private var selectionEnabled = false
        private var showWeekDays = true
        private var weekHeader = false
        private var weekdayFormat = "EEE"
        private var headerIcon: Drawable? = null
        private var firstDayOfWeek = Calendar.getInstance().firstDayOfWeek
        private var dayValidator: DayValidator? = null

        /** Days from [start] to [end], both included. */
        fun setRange(start: Calendar, end: Calendar) = apply {
            this.start = start
            this.end = end
        }

        /** Lets a tap select a day. */
        fun enableSelection() = apply { selectionEnabled = true }

        /** Whether every day shows its weekday name under the number. */
        fun setShowWeekDays(show: Boolean) = apply { showWeekDays = show }

        /** The [SimpleDateFormat] pattern of weekday names, e.g. "EEE". */
        fun setWeekdayFormat(pattern: String) = apply { weekdayFormat = pattern }

        /** An icon shown before the first day. */
        fun setHeaderIcon(icon: Drawable?) = apply { headerIcon = icon }

        /** Heads the first day of each week with its weekday name. */
        fun showWeekHeader() = apply { weekHeader = true }

        /** The [Calendar] day-of-week constant weeks start on (e.g. [Calendar.MONDAY]). */
        fun setFirstDayOfWeek(day: Int) = apply { firstDayOfWeek = day }

        /** Decides which days can be picked and their colours. */
        fun setDayValidator(validator: DayValidator?) = apply { dayValidator = validator }

        /** Fills the calendar view with the days of the range. */
        fun build(): CalendarBuilder {
            val view = rootView.findViewById<RecyclerView>(viewId)
                ?: throw IllegalStateException("No calendar view with id $viewId in the layout")
            val days = mutableListOf<Calendar>()
            val day = startOfDay(start)
            val last = startOfDay(end)
            while (!day.after(last)) {
                days += day.clone() as Calendar
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            return CalendarBuilder(
                view,
                days,
                selectionEnabled,
                showWeekDays,
                weekHeader,
                firstDayOfWeek,
                SimpleDateFormat(weekdayFormat, Locale.getDefault()),
                headerIcon,
                dayValidator,
            )
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_DAY = 1

        fun startOfDay(date: Calendar): Calendar = (date.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        fun isToday(day: Calendar): Boolean {
            val now = Calendar.getInstance()
            return now[Calendar.YEAR] == day[Calendar.YEAR] &&
                now[Calendar.DAY_OF_YEAR] == day[Calendar.DAY_OF_YEAR]
        }
    }
}
