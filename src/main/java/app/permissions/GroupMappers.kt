/*
 * Copies a UserGroup's four fields one-to-one into a Group2.
 */
package app.permissions

import app.family.model.UserGroup

fun UserGroup.toGroup() =
    Group2(
        id = id,
        name = name,
        isPremium = isPremium,
        isLongInviteActive = isLongInviteActive,
    )
