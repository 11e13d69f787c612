/*
 * Holds an operation id and a time in seconds, readable through getters. Equality, hashing and
 * string form cover both fields.
 */
package ru.brivarix.safety.network.dto.auth.confirm

class MobileIdDto(
    private val operationId: String,
    private val timeSeconds: Int
) {
    fun getOperationId() = operationId

    fun getTimeSeconds() = timeSeconds

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileIdDto) return false

        if (operationId != other.operationId) return false
        if (timeSeconds != other.timeSeconds) return false

        return true
    }

    /**
     * An Int's hash is its own value, so timeSeconds = 60 gives 31 * operationId hash + 60.
     */
    override fun hashCode(): Int {
        var result = operationId.hashCode()
        result = 31 * result + timeSeconds.hashCode()
        return result
    }

    override fun toString(): String =
        "MobileIdDto(operationId=$operationId, timeSeconds=$timeSeconds)"
}
