/*
 * Reports which device permissions are granted; each flag is nullable, so a missing value stays
 * distinct from false.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class PermissionsDto(
    val geolocation: Boolean?,
    val geolocationBackground: Boolean?,
    val geolocationExact: Boolean?,
    val fitness: Boolean?,
    val pushNotifications: Boolean?,
    val criticalPushNotifications: Boolean?,
    val camera: Boolean?,
    val gallery: Boolean?,
    val contacts: Boolean?,
    val ignoringOptimization: Boolean?,
)
