/*
 * Pairs a list of app usage stats with a start time and an end time.
 */
package usage

data class UsageIntervals(
    val timeStart: Long,
    val timeEnd: Long,
    val usageStats: List<UsageStats>
)
