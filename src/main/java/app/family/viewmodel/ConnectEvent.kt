package app.family.viewmodel

/**
 * What the "connect to a family" choice leads to.
 */
sealed class ConnectEvent {
    /** The user can join another family by code straight away. */
    object Connect : ConnectEvent()

    /** The user's family has other members; leaving it must be confirmed first. */
    object LeaveConfirm : ConnectEvent()

    /** The user's family has no other members. */
    object FamilyEmpty : ConnectEvent()
}
