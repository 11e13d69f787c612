/*
 * Maps the confirm result DTO to a ConfirmDto, keeping the user id and name.
 */
package mapper.featurephone

import app.dto.connect.ConfirmDto
import ru.brivarix.safety.family.network.dto.featurephone.ConfirmFeaturePhoneResultDto

fun ConfirmFeaturePhoneResultDto.toConfirmFeaturePhoneResult(): ConfirmDto {
    return ConfirmDto(userId, userName)
}
