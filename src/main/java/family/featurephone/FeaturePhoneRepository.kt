/*
 * Wraps the family API calls that connect a feature phone to the current group and confirm a
 * connection with a code, mapping each response to a result. Connecting reads the group id from
 * the group repository.
 */
package family.featurephone

import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.dto.connect.ConnectTokenDto
import mapper.featurephone.toConfirmFeaturePhoneResult
import mapper.featurephone.toConnectFeaturePhoneResult
import repository.GroupRepository
import ru.brivarix.safety.family.network.dto.featurephone.ConfirmFeaturePhoneRequestDto
import ru.brivarix.safety.family.network.dto.featurephone.ConnectFeaturePhoneRequestDto

class FeaturePhoneRepository(
    apiProvider: FamilyApiProvider,
    private val familyRepository: GroupRepository
) {

    /**
     * Each read of api goes through the delegate from apiDelegate() instead of a value fixed at
     * construction.
     */
    private val api: FamilyApi by apiProvider.apiDelegate()

    suspend fun confirmFeaturePhone(confirmationToken: String, code: String) =
        api.confirmFeaturePhone(
            ConfirmFeaturePhoneRequestDto(
                confirmationToken,
                code
            )
        ).toConfirmFeaturePhoneResult()

    suspend fun connectFeaturePhone(name: String, ctn: Long): ConnectTokenDto {
        // Throws NullPointerException when no group id is set, before any request is sent.
        val groupId = familyRepository.groupId!!
        return api.connectFeaturePhone(
            ConnectFeaturePhoneRequestDto(
                ctn,
                groupId,
                name
            )
        ).toConnectFeaturePhoneResult()
    }
}
