/*
 * Groups per-person battery and family alert switches with per-place alert switches.
 */
package ru.brivarix.safety.family.network.dto.notification

data class NotificationSettingsDto(
    val battery: List<SettingBattery>,
    val places: List<SettingPlace>,
    val family: List<SettingFamily>
)
