/*
 * Pairs a non-null title string with a non-null body string.
 */
package ru.brivarix.safety.family.network.dto.alert

data class MessageDto(
    val title: String,
    val body: String
)
