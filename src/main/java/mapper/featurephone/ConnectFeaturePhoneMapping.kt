/*
 * Maps the connect result DTO to a ConnectTokenDto, copying the confirmation token, code length
 * and validity.
 */
package mapper.featurephone

import app.dto.connect.ConnectTokenDto
import ru.brivarix.safety.family.network.dto.featurephone.ConnectFeaturePhoneResultDto

fun ConnectFeaturePhoneResultDto.toConnectFeaturePhoneResult(): ConnectTokenDto {
    return ConnectTokenDto(confirmationToken, codeLength, codeValid)
}
