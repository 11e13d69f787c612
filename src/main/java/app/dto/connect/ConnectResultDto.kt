/*
 * Holds a user id, a long group id and a name.
 */
package app.dto.connect

data class ConnectResultDto(
    val userId: Int,
    val groupId: Long,
    val name: String
)
