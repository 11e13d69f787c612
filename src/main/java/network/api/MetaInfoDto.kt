/*
 * Holds response metadata: status, string and numeric codes, an optional message and error code.
 */
package network.api

data class MetaInfoDto(
    val codeValue: String,
    val status: String,
    val code: Int,
    val message: String?,
    val errorCode: String?
)
