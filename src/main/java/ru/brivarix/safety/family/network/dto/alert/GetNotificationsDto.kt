/*
 * Holds a list of NotificationsDto entries as its only field.
 */
package ru.brivarix.safety.family.network.dto.alert

data class GetNotificationsDto(
    val notifications: List<NotificationsDto>
)
