/*
 * Describes one notification: id, MessageDto, priority, and nullable type, date, location,
 * profiles and inviter id.
 */
package ru.brivarix.safety.family.network.dto.alert

import ru.brivarix.safety.family.network.dto.user.profile.ProfileDto
import ru.brivarix.safety.network.dto.location.GeoDto

data class NotificationsDto(
    val id: Long,
    val message: MessageDto,
    val type: String?,
    val priority: Int,
    val date: Long?,
    val status: MessageStatus? = MessageStatus.UNKNOWN,
    val sourceUserLocation: GeoDto? = null,
    val sourceUserProfile: ProfileDto? = null,
    val receiverUserProfile: ProfileDto? = null,
    val inviterUserId: Long? = null
)
