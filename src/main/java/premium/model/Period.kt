package premium.model

import androidx.annotation.StringRes
import ru.brivarix.safety.family.R

/**
 * A span of location history a digest covers, counted back from now: one day, three days, a week
 * or a month.
 */
enum class Period(@StringRes private val title: Int) {
    DAY(R.string.period_day),
    THREE_DAYS(R.string.period_three_days),
    WEEK(R.string.period_week),
    MONTH(R.string.period_month);

    /** The name of the span as the period chooser shows it. */
    @StringRes
    fun titleRes(): Int = title
}
