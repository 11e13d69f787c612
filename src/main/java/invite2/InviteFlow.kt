package invite2

/** Data about an active invite flow (if present). */
data class InviteFlow(
    val inviter: Inviter?,
    val invitedName: String?,
    val ctn: Long?,
    val code: String?,
)
