package ru.brivarix.safety.family.network.dto.user.profile

/**
 * Body of POST user/profile: the new display name of the signed-in user.
 */
data class EditProfileRequestDto(
    val profileName: String
)
