/*
 * Ties a group id to a code, and both the code and its validity value may be null.
 */
package ru.brivarix.safety.family.network.dto.groups

data class GroupCodeDto(
    val id: Long,
    val code: String?,
    val codeValid: Long?,
)
