/*
 * Carries one file identifier string as its only field.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class SendAvatarDto(
  val fileId: String
)
