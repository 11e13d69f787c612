/*
 * Describes one group, where the member list and the subscription details may each be null.
 */
package ru.brivarix.safety.family.network.dto.groups

data class GroupDto(
    val id: Long,
    val name: String?,
    val isPremium: Boolean,
    val isLongInviteActive: Boolean,
    val users: List<GroupUserDto>?,
    val subscriptionInfo: SubscriptionInfoDto?,
)
