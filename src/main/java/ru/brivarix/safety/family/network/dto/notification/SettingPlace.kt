/*
 * Holds one place's alert switch, keyed by place id, not user.
 */
package ru.brivarix.safety.family.network.dto.notification

data class SettingPlace(
    val placeId: Long,
    val isDisabled: Boolean
)
