/*
 * Works out a status message for each family member from their flags, permissions and last known
 * location, caches it by user id and announces each recomputation through LiveData. refreshMessage
 * does the work: updateMessage calls it with no location, and refreshMessageFromCache first turns
 * a stored UserLocation into a LocationPoint. The last non-null permissions for each user are
 * remembered, so later calls that pass null still judge with them. getMessage reads the cache that
 * refreshMessage writes.
 */
package app.place.info

import android.Manifest
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupV
import app.extensions.TimeUtils
import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider
import app.permissions.UserLocation
import app.permissions.UserPermissions
import app.phone.DateUtils
import app.resources.ResourceManager
import app.userview.UserData
import family.events.LocationPoint
import map.marker.MessageType
import ru.brivarix.safety.family.main.utils.MarkerMessage
import java.util.Date
import java.util.Locale

class SafetyMessagesRepository(
    private val resourceManager: ResourceManager,
    private val permissionsProvider: PermissionsProvider,
    private val notificationManager: NotificationManagerCompat
) : ChildrenRepository {

    /**
     * A user with no applicable message has no entry, so getMessage returns null for them.
     */
    private val messages: MutableMap<Long, MarkerMessage> = mutableMapOf()
    /**
     * Carries the id of each user whose message was recomputed, including when it was removed;
     * postValue may coalesce quick successive ids, so observers can miss all but the latest.
     */
    private val updatedIds = MutableLiveData<Long>()
    override val liveMessages: LiveData<Long>
        get() = updatedIds

    private val permissionStates = mutableMapOf<Long, UserPermissions>()

    fun getMessage(id: Long): MarkerMessage? {
        return messages[id]
    }

    fun updateMessage(user: UserData, permissions: UserPermissions?) {
        refreshMessage(user, permissions, null)
    }

    fun refreshMessage(
        user: UserData,
        permissions: UserPermissions?,
        location: LocationPoint?
    ) {
        // Only non-null permissions overwrite the stored set, so a null argument keeps the
        // previous state in effect.
        permissions?.let { permissionStates[user.id] = it }
        val effectivePermissions = permissions ?: permissionStates[user.id]

        // The first matching branch wins, so order sets priority; for example a user who is both
        // SOS and offline gets the SOS message, and any branch that matches none falls to null.
        val message = when {
            user.isSos -> MarkerMessage(
                DrawableRes2.messageSosIcon,
                MessageType.NORMAL,
                resourceManager.getString(ResourceIdsGroupV.sos),
                isSos = true
            )
            // The permission and notification checks read this device's state, which is why they
            // apply only to the current user.
            user.isMe && !hasLocationPermission() -> MarkerMessage(
                DrawableRes2.messageNetIcon,
                MessageType.WARNING,
                resourceManager.getString(ResourceIdsGroupV.permissions_rejected_header),
                resourceManager.getString(ResourceIdsGroupV.permissions_rejected_description)
            )
            user.isMe && !notificationManager.areNotificationsEnabled() -> MarkerMessage(
                DrawableRes2.messageNotificationsIcon,
                MessageType.WARNING,
                resourceManager.getString(ResourceIdsGroupV.permission_notifications_header),
                resourceManager.getString(ResourceIdsGroupV.permission_notifications_description)
            )
            // With a new location a fresh last-seen message is built; with no location and no
            // cached offline message, formatLastSeen yields the unknown-location text as the
            // header.
            user.isOffline && !user.isMe -> {
                when {
                    // no new location: keep the cached offline message
                    location == null && messages[user.id]?.isOffline == true -> messages[user.id]
                    else -> MarkerMessage(
                        DrawableRes2.messageOfflineIcon,
                        MessageType.NORMAL,
                        formatLastSeen(location),
                        resourceManager.getString(ResourceIdsGroupV.location_entry_unknown),
                        isOffline = true
                    )
                }
            }
            user.invisibleMode -> MarkerMessage(
                DrawableRes2.messageSosIcon,
                MessageType.INVISIBLE,
                resourceManager.getString(ResourceIdsGroupV.status_hidden)
            )
            needsPreciseWarning(user.isMe, user, effectivePermissions) -> MarkerMessage(
                DrawableRes2.messageInfoIcon,
                MessageType.IMPRECISE_GEO,
                resourceManager.getString(ResourceIdsGroupV.check_access_header),
                resourceManager.getString(ResourceIdsGroupV.check_access_description)
            )
            else -> null
        }

        // Removing on null keeps the cache in step with the latest evaluation rather than leaving
        // a stale message.
        if (message != null) {
            messages[user.id] = message
        } else {
            messages.remove(user.id)
        }

        // Posted on every call, even when the message is unchanged.
        updatedIds.postValue(user.id)
    }

    fun refreshMessageFromCache(
        user: UserData,
        permissions: UserPermissions?,
        location: UserLocation?
    ) {
        // The stored time goes through TimeUtils.toTimestamp so the point carries the same time
        // form as live locations.
        val newLocation = if (location != null) {
            with (location) {
                LocationPoint(lat, lon, TimeUtils.toTimestamp(time))
            }
        } else null
        refreshMessage(user, permissions, newLocation)
    }

    /**
     * Own user and "FeaturePhone" platforms (case-insensitive) never warn. Otherwise power saving
     * or a known battery under 20 warns; with neither, null permissions means no warning, all
     * three geolocation flags warn only when optimization is not ignored, and any missing flag
     * warns. Example: power 15 gives true whatever the permissions; power null, no power saving,
     * permissions null gives false.
     */
    private fun needsPreciseWarning(
        isMe: Boolean,
        user: UserData,
        permissions: UserPermissions?
    ): Boolean {
        if (isMe || "FeaturePhone".equals(user.platform, true)) return false

        // The member's battery level in percent, when known.
        val power = user.power.value as? Int
        // power saving or low battery always needs the warning
        if (!user.powerEconomy && (power == null || power >= 20)) {
            if (permissions == null) return false
            if (permissions.isGeolocation
                && permissions.isGeolocationBackground
                && permissions.isGeolocationExact
            ) {
                return !permissions.isIgnoringOptimization
            }
        }
        return true
    }

    /**
     * Picks wording by how old the point is: today shows the time, yesterday the lowercased word
     * for yesterday, earlier this year a short month form, older a short date; a null location
     * gives the unknown-location string.
     */
    private fun formatLastSeen(location: LocationPoint?): String {
        return if (location != null) {
            // The point's time passes through TimeUtils.getGmtTime before becoming a Date, so the
            // day comparisons below work on the converted value.
            val date = Date(TimeUtils.getGmtTime(location.time))
            val formattedTime = DateUtils.formatTimeRu(date)
            when {
                DateUtils.isSameDayAsNow(date) -> resourceManager.getFormattedString(
                    ResourceIdsGroupV.location_entry_from,
                    formattedTime
                )
                DateUtils.isSameDayAsYesterday(date) -> resourceManager.getFormattedString(
                    ResourceIdsGroupV.location_entry_date_from,
                    resourceManager.getString(ResourceIdsGroupV.item_term_yesterday).lowercase(Locale.getDefault())
                )
                DateUtils.isSameYearAsNow(date) -> resourceManager.getFormattedString(
                    ResourceIdsGroupV.location_entry_date_from,
                    DateUtils.formatShortMonthRu(date)
                )
                else -> resourceManager.getFormattedString(
                    ResourceIdsGroupV.location_entry_date_from,
                    DateUtils.formatShortDateRu(date)
                )
            }
        } else {
            resourceManager.getString(ResourceIdsGroupV.location_entry_unknown)
        }
    }

    /**
     * True only when both fine and coarse location are granted; one denied status is enough to
     * show the rejected-permissions message.
     */
    private fun hasLocationPermission(): Boolean {
        return permissionsProvider.checkPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).all { it == PermissionStatus.Granted }
    }
}
