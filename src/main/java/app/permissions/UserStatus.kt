package app.permissions

import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus
import ru.brivarix.safety.family.network.dto.user.profile.StatusDto

/**
 * Not a data class, so equality and hashing are by reference.
 */
class UserStatus(
    val userId: Long,
    val power: Int,
    val invisibleMode: Boolean,
    val powerEconomy: Boolean,
    private val signalStrength: Double,
    private val networkType: String,
    private val soundMode: String,
    val sos: Boolean,
    val offline: Boolean,
    val platform: String?,
    val permissions: UserPermissions?,
    val appUsageStatus: AppUsageStatus,
) {

    companion object {
        /**
         * Missing flags fall back in opposite ways. A missing powerEconomy, sos or isOffline reads
         * as false. A missing permission, or no permissions object at all, reads as granted.
         * A missing appsUsageShared gives NotSend, signal 0.0, and empty strings for missing text.
         */
        fun StatusDto.fromStatusDto() = UserStatus(
            userId = this.userId,
            power = this.power,
            invisibleMode = this.invisibleMode,
            powerEconomy = this.powerEconomy == true,
            signalStrength = this.signalStrength ?: 0.0,
            networkType = this.networkType.orEmpty(),
            soundMode = this.soundMode.orEmpty(),
            sos = this.sos == true,
            offline = this.isOffline == true,
            platform = this.platform,
            permissions = UserPermissions(
                this.userId,
                this.permissions?.geolocation != false,
                this.permissions?.geolocationBackground != false,
                this.permissions?.geolocationExact != false,
                this.permissions?.fitness != false,
                this.permissions?.pushNotifications != false,
                this.permissions?.criticalPushNotifications != false,
                this.permissions?.camera != false,
                this.permissions?.gallery != false,
                this.permissions?.contacts != false,
                this.permissions?.ignoringOptimization != false,
            ),
            appUsageStatus = this.appsUsageShared?.let { AppUsageStatus.fromString(it) } ?: AppUsageStatus.NotSend
        )
    }
}
