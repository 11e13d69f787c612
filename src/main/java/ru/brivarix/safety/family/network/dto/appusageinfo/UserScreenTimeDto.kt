/*
 * Wraps the list of usage intervals that make up screen time.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

data class UserScreenTimeDto(
    val intervals: List<IntervalsDto>,
)
