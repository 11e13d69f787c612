/*
 * Holds one person's battery alert switch, keyed by user id.
 */
package ru.brivarix.safety.family.network.dto.notification

data class SettingBattery(
    val userId: Long,
    val isDisabled: Boolean
)
