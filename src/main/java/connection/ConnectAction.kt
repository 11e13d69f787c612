package connection

/**
 * What joining a family by code needs first: [Connect] at once (no family yet), [LeaveConfirm]
 * (the user is in a family with other members and must confirm leaving it), or [FamilyEmpty] (the
 * user's family has no members to leave; the code is shown back to the user).
 */
enum class ConnectAction {
    Connect,
    LeaveConfirm,
    FamilyEmpty,
}
