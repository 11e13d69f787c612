/*
 * Records an app's package name, name and total visible time.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

data class UsageStatsDto(
    val packageName: String,
    val name: String,
    val totalTimeVisible: Long,
)
