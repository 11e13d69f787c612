/*
 * Builds a GroupCode from its DTO: a missing code becomes an empty string, and a present validity
 * timestamp is converted through TimeUtils.
 */
package app.family.model

import app.extensions.TimeUtils
import ru.brivarix.safety.family.network.dto.groups.GroupCodeDto

data class GroupCode(
    val id: Long,
    val code: String,
    val codeValid: Long?
) {

    companion object {
        fun fromDto(dto: GroupCodeDto) = GroupCode(
            id = dto.id,
            code = dto.code ?: "",
            codeValid = dto.codeValid?.let { TimeUtils.convertTimestamp(it) }
        )
    }
}
