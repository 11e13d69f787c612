package appusage

import ru.brivarix.safety.family.user.UserAvatar
import java.util.Date

/**
 * Data of a member's detail card on the main screen: photo or generated avatar, name, status
 * line, battery and position, and the time the member was last seen.
 */
data class MemberCard(
    val id: Long,
    val photoUrl: String?,
    val avatar: Avatar?,
    val status: String?,
    val name: String?,
    val description: String?,
    val geo: Geo?,
    val lastSeen: Date?,
) {
    /**
     * The member's avatar: the [image] file, drawn over a placeholder made from [background] (the
     * name whose letters show while the image loads or when it has none).
     */
    data class Avatar(val background: String, val image: UserAvatar?)

    /** Battery level in percent and last coordinates, each null when unknown. */
    data class Geo(val battery: Int?, val latitude: Double?, val longitude: Double?)
}
