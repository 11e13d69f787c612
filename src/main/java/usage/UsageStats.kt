/*
 * Describes one app's usage: its package, its name, its visible time and an icon URL that can be
 * set later.
 */
package usage

data class UsageStats(
        val packageName: String,
        val name: String,
        val totalTimeVisible: Long,
        var iconUrl: String? = null
)
