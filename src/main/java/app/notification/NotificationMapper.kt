/*
 * Turns a network notification list into Notification2 values, passing the same user id and base
 * URL to mapProfile for each embedded sender and receiver profile.
 */
package app.notification

import app.extensions.toMillis
import java.util.Date
import ru.brivarix.safety.family.network.dto.alert.GetNotificationsDto
import ru.brivarix.safety.family.network.dto.alert.MessageStatus
import ru.brivarix.safety.family.network.dto.user.profile.ProfileDto
import ru.brivarix.safety.family.user.UserAvatar
import phone.PhoneNumber

/**
 * Keeps input order and returns a new mutable list; an empty source gives an empty list. Address,
 * image and web URLs, and places are left null.
 */
fun GetNotificationsDto.mapNotifications(myUserId: Long, baseUrlProvider: String): MutableList<Notification2> {
  // A missing date stays null, while a missing status becomes UNKNOWN so status is never null.
  return notifications.map { dto ->
    Notification2(
      id = dto.id,
      title = dto.message.title,
      messageDescription = dto.message.body,
      type = dto.type,
      priority = dto.priority,
      date = dto.date?.let { Date(it.toMillis()) },
      status = dto.status ?: MessageStatus.UNKNOWN,
      sourceUserLocation = dto.sourceUserLocation,
      sourceUserProfile = dto.sourceUserProfile?.mapProfile(myUserId, baseUrlProvider),
      receiverUserProfile = dto.receiverUserProfile?.mapProfile(myUserId, baseUrlProvider),
      inviterUserId = dto.inviterUserId
    )
  }.toMutableList()
}

/**
 * isMe is true only when userId equals myUserId; a null name falls back to the masked phone
 * number.
 */
fun ProfileDto.mapProfile(myUserId:Long, baseUrlProvider:String): NotificationUserInfo {
  return NotificationUserInfo(
    id = userId,
    name = name ?: PhoneNumber(ctn).masked,
    avatar = UserAvatar(baseUrlProvider, avatar ?: ""),
    phone = PhoneNumber(ctn),
    isMe = userId == myUserId,
    platform = platform ?: ""
  )
}
