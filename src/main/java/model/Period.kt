package model

import androidx.annotation.StringRes
import resources.R

/**
 * A span of location history the digest can show, from the shortest to the longest; the order of
 * [values] is the order of the period list.
 */
enum class Period(@StringRes private val title: Int) {
    DAY(R.string.period_day),
    THREE_DAYS(R.string.period_three_days),
    WEEK(R.string.period_week),
    MONTH(R.string.period_month);

    /** The string resource of the period's name in the list. */
    @StringRes
    fun titleRes(): Int = title
}
