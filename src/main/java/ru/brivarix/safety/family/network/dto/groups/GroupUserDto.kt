/*
 * Pairs a member's role, the only non-null field, with an optional profile, an optional status and
 * SOS and low-battery notification flags.
 */
package ru.brivarix.safety.family.network.dto.groups

import ru.brivarix.safety.family.network.dto.common.UserStatusDto
import ru.brivarix.safety.family.network.dto.user.profile.ProfileDto

data class GroupUserDto(
    val profile: ProfileDto?,
    val role: UserRoles,
    val isSosNotificationEnabled: Boolean?,
    val isLowBatteryNotificationEnabled: Boolean?,
    val status: UserStatusDto?,
)
