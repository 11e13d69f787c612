/*
 * Carries one push message's fields; silent is held as a string, and type defaults to "push" when
 * omitted.
 */
package ru.brivarix.safety.core.messaging.dto

data class PushDto(
    val messageId: String,
    val silent: String,
    val msg: String?,
    val title: String?,
    val url: String?,
    val image: String?,
    val type: String = "push",
    val userId: String?,
    val notificationId: String?,
    val cid: String? = null
) {
    companion object
}
