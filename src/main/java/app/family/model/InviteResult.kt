/*
 * Pairs a uid with the InvitedGroup that the result refers to.
 */
package app.family.model

data class InviteResult(
    val uid: Long,
    val group: InvitedGroup
)
