/*
 * Holds a user's numeric id together with that user's name.
 */
package app.dto.connect

data class ConfirmDto(
    val userId: Int,
    val userName: String
)
