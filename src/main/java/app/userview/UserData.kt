/*
 * Holds one family member's profile and status, with power and location kept as LiveData while the
 * rest are fixed values. Equality, hashing and text form are written by hand over all fourteen
 * constructor fields, and isAdmin and the displayed name are derived from role, name and phone.
 */
package app.userview

import androidx.lifecycle.LiveData
import phone.PhoneNumber
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus
import ru.brivarix.safety.family.network.dto.groups.UserRoles
import ru.brivarix.safety.family.user.UserAvatar

/**
 * SosResult holds the viewing member as one of these and includes it in its own equality, so any
 * change to equality here alters SosResult equality too.
 */
class UserData(
        val id: Long,
        val name: String,
        val power: LiveData<*>,
        val location: LiveData<*>,
        val avatar: UserAvatar,
        val phone: PhoneNumber,
        val isMe: Boolean,
        val role: UserRoles,
        val invisibleMode: Boolean,
        val isSos: Boolean,
        val isOffline: Boolean,
        val platform: String,
        val powerEconomy: Boolean,
        val appUsageStatus: AppUsageStatus
) {
    /**
     * power and location are compared as LiveData objects, so two members are equal only when they
     * share the same holders, not merely the same current values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserData) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (power != other.power) return false
        if (location != other.location) return false
        if (avatar != other.avatar) return false
        if (phone != other.phone) return false
        if (isMe != other.isMe) return false
        if (role != other.role) return false
        if (invisibleMode != other.invisibleMode) return false
        if (isSos != other.isSos) return false
        if (isOffline != other.isOffline) return false
        if (platform != other.platform) return false
        if (powerEconomy != other.powerEconomy) return false
        if (appUsageStatus != other.appUsageStatus) return false

        return true
    }

    /**
     * Mixes every field hash with the 31 multiplier in the same order as equals, so equal members
     * give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + power.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + isMe.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + invisibleMode.hashCode()
        result = 31 * result + isSos.hashCode()
        result = 31 * result + isOffline.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + powerEconomy.hashCode()
        result = 31 * result + appUsageStatus.hashCode()
        return result
    }

    /**
     * Prints the LiveData holders themselves, not the values they hold.
     */
    override fun toString(): String {
        return "UserData(" +
                "id=$id, " +
                "name=$name, " +
                "power=$power, " +
                "location=$location, " +
                "avatar=$avatar, " +
                "phone=$phone, " +
                "isMe=$isMe, " +
                "role=$role, " +
                "invisibleMode=$invisibleMode, " +
                "isSos=$isSos, " +
                "isOffline=$isOffline, " +
                "platform=$platform, " +
                "powerEconomy=$powerEconomy, " +
                "appUsageStatus=$appUsageStatus" +
                ")"
    }

    /**
     * True only for the Admin role; a User role gives false.
     */
    val isAdmin: Boolean
        get() = role == UserRoles.Admin

    /** The name shown for the member: its name, or its formatted phone while it has none. */
    fun getDisplayedName(): String = name.ifBlank { phone.formatted() }
}
