package groupsettings

/**
 * Where deleting the account (or leaving the family as its admin) stands.
 */
sealed class DeleteStatus {
    /** A plain member: the deletion still has to be confirmed. */
    object NeedConfirm : DeleteStatus()

    /** An admin with other members: a new admin must be chosen first. */
    object ChooseNewAdmin : DeleteStatus()

    /** The sole admin's group, roles and session are gone and the user is logged out. */
    object Complete : DeleteStatus()
}
