/*
 * Carries one app's package name, display name and total visible time.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

data class AppUsageDto(
    val packageName: String,
    val name: String,
    val totalTimeVisible: Long,
)
