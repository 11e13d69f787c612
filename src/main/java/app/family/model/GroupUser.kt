/*
 * Converts a group member DTO into a GroupUser and folds the member's status fields into a
 * UserProfile2. That profile is built only when the DTO carries one; otherwise it stays null.
 */
package app.family.model

import app.permissions.UserProfile2
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus
import ru.brivarix.safety.family.network.dto.groups.GroupUserDto
import ru.brivarix.safety.family.network.dto.groups.UserRoles

data class GroupUser(
    val profile: UserProfile2?,
    val role: UserRoles,
    val isSosNotificationEnabled: Boolean,
    val isLowBatteryNotificationEnabled: Boolean
) {

    companion object {
        /**
         * Both notification flags count as enabled when the DTO leaves them null, and the role
         * goes both to the GroupUser and to the profile.
         */
        fun fromDto(dto: GroupUserDto) = GroupUser(
            profile = dto.profile?.let {
                // Missing status fields fall back to defaults: not invisible, no SOS, not offline,
                // power -1, power economy off and app usage NotSend, while platform stays null.
                with(UserProfile2) { it.fromProfileDto(
                    role = dto.role,
                    invisibleMode = dto.status?.invisibleMode ?: false,
                    sos = dto.status?.sos ?: false,
                    offline = dto.status?.isOffline ?: false,
                    power = dto.status?.power ?: -1,
                    platform = dto.status?.platform,
                    powerEconomy = dto.status?.powerEconomy ?: false,
                    appUsageStatus = dto.status?.appsUsageShared?.let { AppUsageStatus.fromString(it) } ?: AppUsageStatus.NotSend
                ) }
            },
            role = dto.role,
            isSosNotificationEnabled = dto.isSosNotificationEnabled ?: true,
            isLowBatteryNotificationEnabled = dto.isLowBatteryNotificationEnabled?: true
        )
    }
}
