/*
 * Wraps two remote APIs for premium features: promo codes go through the family API and are
 * persisted via PromoCodePremiumStorage, while SBP payment, card subscription and Beeline
 * subscription calls go through the gateway API. Each method makes one suspend call and unwraps or
 * maps its response, and only promo activation writes to storage.
 */
package ru.brivarix.safety.family.premium.domain

import app.api.FamilyApiProvider
import app.api.GatewayApiProvider
import app.promo.Promo
import app.promo.toPromo
import ru.brivarix.payment.domain.PremiumSubscription
import ru.brivarix.safety.family.network.dto.subscription.CardSubscriptionDtoResponse
import ru.brivarix.safety.family.network.dto.subscription.SbpPayStatusResponse
import ru.brivarix.safety.family.network.dto.subscription.SubscribeBeelineDto
import ru.brivarix.safety.family.network.dto.subscription.SubscriptionAliasDto
import ru.brivarix.safety.family.network.dto.subscription.SubscriptionBeelineCodeDto
import ru.brivarix.safety.family.network.dto.subscription.toEntity

class PremiumRepository(
    familyApiProvider: FamilyApiProvider,
    subscriptionApiProvider: GatewayApiProvider,
    private val promoCodePremiumStorage: PromoCodePremiumStorage
) {

    private val familyApi by familyApiProvider.apiDelegate()
    private val subscriptionApi by subscriptionApiProvider.apiDelegate()

    /**
     * The mapped Promo is saved only after the request and toPromo both succeed, so a failure
     * leaves the stored status unchanged.
     */
    suspend fun activatePromoCode(promoCode: String): Promo {
        return familyApi.getPromoStatus(promoCode).toPromo().also {
            promoCodePremiumStorage.savePromoCodeStatus(promoCodeStatus = it)
        }
    }

    suspend fun fetchSubscriptionStatus(qrId: String): SbpPayStatusResponse {
        // data!! throws NullPointerException when the response has no payload, rather than handing
        // null to callers.
        return subscriptionApi.getSbpPayStatus(payId = qrId).data!!
    }

    /**
     * Entries whose toEntity() returns null are dropped, so the result can be shorter than the
     * server list, or empty.
     */
    suspend fun getSubscriptions(): List<PremiumSubscription> {
        return subscriptionApi.getSubscriptions()
            .subscriptionList.mapNotNull { it.toEntity() }
    }

    suspend fun fetchSubscriptionAlias(number: String): CardSubscriptionDtoResponse {
        return subscriptionApi.initCardSubscription(SubscriptionAliasDto(number)).data!!
    }

    /**
     * The return type is inferred from the payBySbp response's data.
     */
    suspend fun fetchSubscriptionInfo(number: String) =
        subscriptionApi.payBySbp(SubscriptionAliasDto(number)).data!!

    suspend fun removeSubscriptions() {
        subscriptionApi.resumeCardSubscription()
    }

    /**
     * Only the reply's codeValid value is returned.
     */
    suspend fun subscribeBeeline(serviceAlias: String, groupId: Long): Int {
        return with(subscriptionApi.subscribeBeeline(SubscribeBeelineDto(serviceAlias, groupId))) {
            codeValid
        }
    }

    suspend fun confirmSubscriptionCode(code: String) {
        subscriptionApi.sendBeelineCode(SubscriptionBeelineCodeDto(code))
    }

    suspend fun refreshPremium() {
        subscriptionApi.cancelCardSubscription()
    }
}
