/*
 * Holds a group's id, name, premium flag and long-invite flag.
 */
package app.permissions

data class Group2(
    val id: Long,
    val name: String,
    val isPremium: Boolean,
    val isLongInviteActive: Boolean,
)
