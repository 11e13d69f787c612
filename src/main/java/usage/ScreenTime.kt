package usage

/**
 * A member's app usage over a requested range, one entry per day or hour interval.
 */
data class ScreenTime(
    val intervals: List<UsageIntervals>
)
