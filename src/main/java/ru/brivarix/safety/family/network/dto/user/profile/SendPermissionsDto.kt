/*
 * Groups ten independent boolean flags, one per permission or device setting; SendStatusDto embeds
 * it as its permissions field.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class SendPermissionsDto(
    val geolocation: Boolean,
    val geolocationBackground: Boolean,
    val geolocationExact: Boolean,
    val fitness: Boolean,
    val pushNotifications: Boolean,
    val criticalPushNotifications: Boolean,
    val camera: Boolean,
    val gallery: Boolean,
    val contacts: Boolean,
    val ignoringOptimization: Boolean,
)
