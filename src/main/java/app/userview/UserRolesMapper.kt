/*
 * Encodes member roles as integers: User is 0, Admin is 1.
 */
package app.userview

import ru.brivarix.safety.family.network.dto.groups.UserRoles

class UserRolesMapper {

    fun toInt(userRole: UserRoles): Int = when (userRole) {
        UserRoles.User -> 0
        UserRoles.Admin -> 1
    }

    /**
     * Any code other than 1, such as 2 or -1, falls back to User.
     */
    fun fromInt(userRoleIndex: Int): UserRoles = when (userRoleIndex) {
        1 -> UserRoles.Admin
        else -> UserRoles.User
    }
}
