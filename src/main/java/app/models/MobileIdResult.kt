/*
 * Holds an operation id and seconds copied from a MobileIdDto.
 */
package app.models

import ru.brivarix.safety.network.dto.auth.confirm.MobileIdDto

data class MobileIdResult(
    val operationId: String,
    val timeSeconds: Int
) {
    companion object {
        /**
         * Companion extension, so callers import it to call dto.fromDto().
         */
        fun MobileIdDto.fromDto() = MobileIdResult(
            operationId = getOperationId(),
            timeSeconds = getTimeSeconds()
        )
    }
}
