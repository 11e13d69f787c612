/*
 * Groups status values; only power and appsUsageShared are non-null, the other fields nullable.
 */
package ru.brivarix.safety.family.network.dto.common

data class UserStatusDto(
    val power: Int,
    val invisibleMode: Boolean?,
    val sos: Boolean?,
    val isOffline: Boolean?,
    val platform: String?,
    val powerEconomy: Boolean?,
    val appsUsageShared: String
)
