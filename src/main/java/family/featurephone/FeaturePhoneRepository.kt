package family.featurephone

import app.api.FamilyApi
import app.api.FamilyApiProvider
import mapper.toConfirmFeaturePhoneResult
import mapper.toConnectFeaturePhoneResult
import repository.GroupRepository
import ru.brivarix.safety.family.network.dto.featurephone.ConfirmFeaturePhoneRequestDto
import ru.brivarix.safety.family.network.dto.featurephone.ConnectFeaturePhoneRequestDto

class FeaturePhoneRepository(
    apiProvider: FamilyApiProvider,
    private val familyRepository: GroupRepository
) {

    /**
     * Delegated to the provider, so the API instance comes from the provider rather than from this
     * class.
     */
    private val api: FamilyApi by apiProvider.apiDelegate()

    suspend fun confirmFeaturePhone(phone: String, verificationCode: String) =
        api.confirmFeaturePhone(
            ConfirmFeaturePhoneRequestDto(
                phone,
                verificationCode
            )
        ).toConfirmFeaturePhoneResult()

    suspend fun connectFeaturePhone(phone: String, memberId: Long): Any? {
        // Throws NullPointerException when no group id is set, before any request is sent.
        val groupId = familyRepository.groupId!!
        return api.connectFeaturePhone(
            ConnectFeaturePhoneRequestDto(
                memberId,
                groupId,
                phone
            )
        ).toConnectFeaturePhoneResult()
    }
}
