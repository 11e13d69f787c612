/*
 * Pairs a single time value with a list of usage intervals.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

data class AppUsageInfoDto(
    val time: Long,
    val intervals: List<AppUsageIntervalDto>,
)
