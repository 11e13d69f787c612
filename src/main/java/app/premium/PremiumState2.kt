/*
 * The states the premium screen can be in. IdleState and LoadingState carry no data. Every other
 * state except ErrorState carries the configured title and benefits, together with either tariffs
 * or subscription details.
 */
package app.premium

import app.family.model.Subscription
import ru.brivarix.payment.domain.SubscriptionTariff
import ru.brivarix.safety.family.network.dto.premium.BenefitDto
import errors.ErrorData

sealed class PremiumState2 {
    object IdleState : PremiumState2()

    object LoadingState : PremiumState2()

    class NoTariffsState(
        val title: String,
        val benefits: List<BenefitDto>,
        val tariffs: List<SubscriptionTariff>,
    ) : PremiumState2()

    class ErrorState(val errorData: ErrorData): PremiumState2()

    /**
     * isPaymentNotApplied and subscriptionInfo are filled from the group's subscription.
     * subscriptionInfo may be null.
     */
    class SubscribedState(
        val title: String,
        val benefits: List<BenefitDto>,
        val subscriptionInfo: Subscription?,
        val isPaymentNotApplied: Boolean,
    ) : PremiumState2()

    class TariffsState(
        val title: String,
        val benefits: List<BenefitDto>,
        val tariffs: List<SubscriptionTariff>,
        val hasPaymentStub: Boolean,
    ) : PremiumState2()
}
