package app.flow2

import ru.brivarix.safety.network.dto.auth.confirm.AuthConfirmDto

/**
 * A confirmed sign-in as the flow reads it: [name] carries the access token, [description] the
 * refresh token and [timestamp] the signed-in user's id.
 */
class AuthConfirmResult(
    private val name: String,
    private val description: String,
    private val timestamp: Long
) : FlowInfo() {

    override fun getName(): String = name

    override fun getDescription(): String = description

    override fun getTimestamp(): Long = timestamp

    companion object {
        /** Takes the tokens and the user id from the server's confirmation. */
        fun fromDto(dto: AuthConfirmDto) = AuthConfirmResult(
            name = dto.getAccessToken(),
            description = dto.getRefreshToken(),
            timestamp = dto.getUserId()
        )
    }
}
