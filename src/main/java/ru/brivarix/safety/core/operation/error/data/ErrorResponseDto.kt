/*
 * Holds a parsed error reply; technicalDescription and retryAfter may be absent, so both are
 * nullable.
 */
package ru.brivarix.safety.core.operation.error.data

data class ErrorResponseDto(
    val error: String,
    val errorCode: Int,
    val errorMessage: String,
    val technicalDescription: String?,
    val retryAfter: Int?
)
