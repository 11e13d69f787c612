/*
 * Pairs an operation id with a code in a request value whose equals, hashCode and toString cover
 * only those two fields.
 */
package ru.brivarix.safety.network.dto.auth.confirm

class OtpMobileIdRequestDto(
    private val operationId: String,
    private val code: String
) {
    /**
     * The identity check returns early; otherwise both operationId and code must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpMobileIdRequestDto) return false

        if (operationId != other.operationId) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = operationId.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String =
        "OtpMobileIdRequestDto(operationId=$operationId, code=$code)"
}
