/*
 * Describes a user attached to a notification, comparing by value over all six fields.
 */
package app.notification

import phone.PhoneNumber
import ru.brivarix.safety.family.user.UserAvatar

class NotificationUserInfo(
  val id: Long,
  val name: String,
  val avatar: UserAvatar,
  val phone: PhoneNumber,
  val isMe: Boolean,
  val platform: String
) {
  /**
   * Two instances match only when every field matches, isMe included, so the same user mapped for
   * two different viewers can compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NotificationUserInfo) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (avatar != other.avatar) return false
    if (phone != other.phone) return false
    if (isMe != other.isMe) return false
    if (platform != other.platform) return false

    return true
  }

  /**
   * Combines the same six fields in the same order as equals with the 31-multiplier scheme, so
   * equal instances get equal hashes.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + avatar.hashCode()
    result = 31 * result + phone.hashCode()
    result = 31 * result + isMe.hashCode()
    result = 31 * result + platform.hashCode()
    return result
  }

  override fun toString(): String {
    return "NotificationUserInfo(id=$id, name=$name, avatar=$avatar, phone=$phone, isMe=$isMe, platform=$platform)"
  }
}
