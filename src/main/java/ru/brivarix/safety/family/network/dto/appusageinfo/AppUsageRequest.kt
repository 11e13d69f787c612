/*
 * Wraps the single user id sent in an app usage request.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

data class AppUsageRequest(
    val userId: Long,
)
