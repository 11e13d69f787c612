/*
 * A card view that inflates its own row layout and shows a digest's date header, worded for one
 * day or for a range depending on how long the period is in milliseconds. Callers fill it with
 * bindPeriod and attach or clear a click handler on the inner root layout. Each bind overwrites
 * the text.
 */
package ru.brivarix.safety.family.digest.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.formatDayMonth
import app.navigation3.R
import app.phone.DateUtils
import com.google.android.material.card.MaterialCardView
import java.util.Date
import java.util.concurrent.TimeUnit

class DigestCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private companion object {
        /**
         * These are 60,000 and 86,400,000 ms. With the one-minute shift, a period ending exactly
         * at midnight is shown under the day before it.
         */
        val ONE_MINUTE_MS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)
        val ONE_DAY_MS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
    }

    init {
        // attachToRoot is true, so the inflated children belong to this card and the findViewById
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.row_item_digest_calendar, this, true)
    }

    fun clearClickListener() {
        findViewById<ConstraintLayout>(R.id.calendarRootView).setOnClickListener(null)
    }

    fun setClickAction(onClick: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.calendarRootView).setOnClickListener {
            onClick.invoke()
        }
    }

    fun bindPeriod(startPeriodMillis: Long, endPeriodMillis: Long) {
        val textView = findViewById<TextView>(R.id.dateTextView)

        // The period bounds are moved one minute inwards before they are formatted
        if (endPeriodMillis - startPeriodMillis <= ONE_DAY_MS) {
            // Example: start 00:00, end 00:00 the next day gives a difference of 86,400,000, which
            // takes this branch. Shifting the end back one minute gives 23:59 on the first day,
            // and that date is shown.
            val date = Date(endPeriodMillis - ONE_MINUTE_MS)
            // The today string is chosen only when the shifted end date falls on the current day;
            // any other date gets the single-day wording.
            val getTextRes = if (DateUtils.isSameDayAsNow(date)) {
                R.string.daily_digest_calendar_header_today
            } else {
                R.string.daily_digest_calendar_header_single
            }
            textView.text = textView.context.getString(getTextRes, date.formatDayMonth())
        } else {
            textView.text = textView.context.getString(
                R.string.weekly_digest_calendar_header_range,
                Date(startPeriodMillis + ONE_MINUTE_MS).formatDayMonth(),
                Date(endPeriodMillis - ONE_MINUTE_MS).formatDayMonth()
            )
        }
    }
}
