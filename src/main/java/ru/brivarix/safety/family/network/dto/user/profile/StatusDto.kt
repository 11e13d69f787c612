/*
 * Holds one device status report for a user; only userId, power and invisibleMode are required,
 * and every other field may be null.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class StatusDto(
    val userId: Long,
    val power: Int,
    val invisibleMode: Boolean,
    val powerEconomy: Boolean?,
    val signalStrength: Double?,
    val networkType: String?,
    val soundMode: String?,
    val sos: Boolean?,
    val isOffline: Boolean?,
    val platform: String?,
    val permissions: PermissionsDto?,
    val appsUsageShared: String?,
)
