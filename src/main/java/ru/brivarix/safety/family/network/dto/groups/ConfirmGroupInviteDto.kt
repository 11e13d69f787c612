/*
 * Pairs an invite code with a request id, and both are non-null strings.
 */
package ru.brivarix.safety.family.network.dto.groups

data class ConfirmGroupInviteDto(
    val code: String,
    val requestId: String,
)
