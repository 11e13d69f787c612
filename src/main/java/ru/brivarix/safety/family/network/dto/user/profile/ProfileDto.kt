/*
 * Holds one user's profile; name, avatar and platform may be null.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class ProfileDto(
  val userId: Long,
  val name: String?,
  val ctn: Long,
  val avatar: String?,
  val platform: String?
)
