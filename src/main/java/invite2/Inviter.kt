/*
 * An inviter's name, avatar and coordinates, as parsed from invite links.
 */
package invite2

data class Inviter(
    val name: String,
    val avatar: String,
    val inviterLatitude: Float,
    val inviterLongitude: Float,
)
