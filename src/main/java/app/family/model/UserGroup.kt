/*
 * Holds a group as an immutable, serializable value built from its network DTO, with nested users
 * and subscription converted by their own fromDto.
 */
package app.family.model

import java.io.Serializable
import ru.brivarix.safety.family.network.dto.groups.GroupDto

data class UserGroup(
    val id: Long,
    val name: String,
    val isPremium: Boolean,
    val isLongInviteActive: Boolean,
    val users: List<GroupUser>,
    val subscriptionInfo: Subscription?,
) : Serializable {
    companion object {
        /**
         * Fills nulls from the DTO with defaults: a missing name becomes an empty string and
         * missing users an empty list. A missing subscription stays null.
         */
        fun fromDto(dto: GroupDto): UserGroup {
            return UserGroup(
                id = dto.id,
                name = dto.name ?: "",
                isLongInviteActive = dto.isLongInviteActive,
                isPremium = dto.isPremium,
                users = dto.users?.map { GroupUser.fromDto(it) } ?: emptyList(),
                subscriptionInfo = dto.subscriptionInfo?.let { Subscription.fromDto(it) }
            )
        }
    }
}
