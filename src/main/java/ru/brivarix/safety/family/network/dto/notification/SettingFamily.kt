/*
 * Holds one person's family alert switch, keyed by user id.
 */
package ru.brivarix.safety.family.network.dto.notification

data class SettingFamily(
    val userId: Long,
    val isDisabled: Boolean
)
