/*
 * Holds an optional icon string, which is null when none is given.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

data class GooglePlayAppInfoDto(
    val icon: String? = null,
)
