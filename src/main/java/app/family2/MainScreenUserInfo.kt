package app.family2

import app.map.GeoPoint
import ru.brivarix.safety.family.main.utils.MarkerMessage
import ru.brivarix.safety.family.user.UserAvatar

data class MainScreenUserInfo(
    val id: Long,
    val name: String,
    val avatar: UserAvatar,
    val isMe: Boolean,
    val power: Int,
    val isSos: Boolean,
    val isOffline: Boolean,
    val radius: Double?,
    val invisibleMode: Boolean,
    val location: GeoPoint?,
    val locationTime: Long?,
    val platform: String,
    private val messageProvider: (() -> MarkerMessage?)?
) {
    /**
     * Calls the provider on every read, so the value is never cached; null when no provider was
     * given or the provider has no message yet.
     */
    val message: MarkerMessage?
        get() = messageProvider?.invoke()

    /** The member's id, as the map's markers are keyed by. */
    val userId: Long
        get() = id
}
