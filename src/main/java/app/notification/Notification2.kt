/*
 * Holds one notification ready for display, built by mapNotifications with sender and receiver
 * profiles already resolved. Most fields are read-only; address and receiverPlaces are mutable,
 * start null unless passed, and can be reassigned after construction.
 */
package app.notification

import java.util.Date
import ru.brivarix.safety.family.network.dto.alert.MessageStatus
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.network.dto.location.GeoDto

data class Notification2(
    val id: Long,
    val title: String?,
    val messageDescription: String,
    val type: String?,
    val priority: Int,
    val date: Date?,
    val status: MessageStatus,
    val sourceUserLocation: GeoDto?,
    val sourceUserProfile: NotificationUserInfo? = null,
    val receiverUserProfile: NotificationUserInfo? = null,
    val imagePushUrl: String? = null,
    val webPushUrl: String? = null,
    var address: String? = null,
    val inviterUserId: Long? = null,
    var receiverPlaces: List<GroupPlace>? = null
) {
    /**
     * Prints the class as Notification and the title as messageTitle, so log lines differ from the
     * generated data class output.
     */
    override fun toString() =
        "Notification(id=$id, messageTitle=$title, messageDescription=$messageDescription, type=$type, priority=$priority, date=$date, status=$status, sourceUserLocation=$sourceUserLocation, sourceUserProfile=$sourceUserProfile, receiverUserProfile=$receiverUserProfile, imagePushUrl=$imagePushUrl, webPushUrl=$webPushUrl, address=$address, inviterUserId=$inviterUserId, receiverPlaces=$receiverPlaces)"
}
