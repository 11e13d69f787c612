package app.family2

import app.map.GeoPoint
import app.userview.UserData
import ru.brivarix.safety.family.main.utils.MarkerMessage

/**
 * Маппим UserData в MainScreenUserInfo
 */
fun UserData.toMainScreenUserInfo(
    location: GeoPoint?,
    radius: Double?,
    locationTime: Long?,
    power: Int?,
    messageProvider: (() -> MarkerMessage?)
): MainScreenUserInfo {
    // A missing power is stored as -1. The provider is always set here; message is null only while
    // it has no message for the member yet.
    return MainScreenUserInfo(
        id = id,
        name = name,
        avatar = avatar,
        isMe = isMe,
        power = power ?: -1,
        isSos = isSos,
        isOffline = isOffline,
        radius = radius,
        invisibleMode = invisibleMode,
        location = location,
        locationTime = locationTime,
        platform = platform,
        messageProvider = messageProvider
    )
}
