package members

import app.family2.MainScreenUserInfo
import app.map.GeoPoint

/**
 * A family member as the main screen shows it: the member's data ([info]) plus the colour index of
 * the member's marker and card. A [colorIndex] of -1 means "not assigned yet"; the main screen then
 * keeps the index the member had in the previous list.
 */
data class FamilyMember(
    val info: MainScreenUserInfo,
    val colorIndex: Int = -1,
) {
    val id: Long get() = info.id

    /** Last known location, null when the member has none (or hides it). */
    val location: GeoPoint? get() = info.location

    /** Accuracy radius of [location] in metres, null when unknown. */
    val accuracy: Double? get() = info.radius

    val isMe: Boolean get() = info.isMe

    /** Invisible-mode members are listed but get no marker. */
    val isHidden: Boolean get() = info.invisibleMode
}
