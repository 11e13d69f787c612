package app.permissions

import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus
import ru.brivarix.safety.family.network.dto.groups.UserRoles
import ru.brivarix.safety.family.network.dto.user.profile.ProfileDto

/**
 * appUsageStatus defaults to NotSend when not passed.
 */
data class UserProfile2(
    val id: Long,
    val name: String,
    val phone: Long,
    val avatar: String?,
    val role: UserRoles,
    val invisibleMode: Boolean,
    val power: Int,
    val isSos: Boolean,
    val isOffline: Boolean,
    val platform: String?,
    val powerEconomy: Boolean,
    val appUsageStatus: AppUsageStatus = AppUsageStatus.NotSend,
) {
    companion object {
        /**
         * Declared inside the companion, so callers need UserProfile2.Companion in scope. Identity
         * fields come from this dto, and a null name becomes an empty string. Status fields come
         * from the parameters, usually taken from a UserStatus.
         */
        fun ProfileDto.fromProfileDto(
            role: UserRoles,
            invisibleMode: Boolean,
            sos: Boolean,
            offline: Boolean,
            power: Int,
            platform: String?,
            powerEconomy: Boolean,
            appUsageStatus: AppUsageStatus
        ) = UserProfile2(
            id = this.userId,
            name = this.name.orEmpty(),
            phone = this.ctn,
            avatar = this.avatar,
            role = role,
            invisibleMode = invisibleMode,
            power = power,
            isSos = sos,
            isOffline = offline,
            platform = platform,
            powerEconomy = powerEconomy,
            appUsageStatus = appUsageStatus
        )
    }
}
