package ru.brivarix.safety.family.network.dto.user.profile

import java.util.Calendar

/**
 * The timezone default is read when each instance is built and ignores daylight saving; UTC+3
 * gives 10_800_000 / 60_000 = 180.
 */
data class SendStatusDto(
    val power: Int,
    val invisibleMode: Boolean,
    val permissions: SendPermissionsDto,
    val powerEconomy: Boolean,
    val signalStrength: Double? = null,
    val networkType: String? = null,
    val soundMode: String? = null,
    // Raw UTC offset of the device time zone, in minutes
    val timezone: Int = Calendar.getInstance().timeZone.rawOffset / 60_000,
)
