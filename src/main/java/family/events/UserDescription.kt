/*
 * Carries a user's status text and flags, with clickability and invisible mode off by default.
 */
package family.events

data class UserDescription(
    val isError: Boolean,
    val text: String,
    val lastSendText: String,
    val isRefreshable: Boolean,
    val isClickable: Boolean = false,
    val isInvisibleMode: Boolean = false
)
