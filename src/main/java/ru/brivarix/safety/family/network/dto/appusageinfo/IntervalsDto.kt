/*
 * Groups usage stats entries under one start and end time.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

data class IntervalsDto(
    val timeStart: Long,
    val timeEnd: Long,
    val usageStats: List<UsageStatsDto>,
)
