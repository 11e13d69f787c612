/*
 * Groups per-app usage entries under one start and end time.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

class AppUsageIntervalDto(
    val timeStart: Long,
    val timeEnd: Long,
    val usageStats: List<AppUsageDto>,
)
