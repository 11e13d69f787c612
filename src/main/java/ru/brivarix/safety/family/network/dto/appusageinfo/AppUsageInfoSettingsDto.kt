/*
 * Holds whether app usage is shared, plus an optional notification id.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

data class AppUsageInfoSettingsDto(
    val appsUsageShared: Boolean,
    val notificationId: Long?,
)
