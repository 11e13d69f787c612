/*
 * Answers the card payment router's tariff and payment-method queries from an in-memory map filled
 * by the premium subscriptions loader. Each refresh clears the map and reloads all subscriptions.
 * getAvailableTariffs refreshes on every call, while getPaymentMethods refreshes only on a cache
 * miss.
 */
package app.premium.nav

import family.premium.PremiumSubscriptionsLoader
import payment.CardPaymentRouter
import ru.brivarix.payment.domain.Payment
import ru.brivarix.payment.domain.PremiumSubscription
import ru.brivarix.payment.domain.SubscriptionTariff

class PremiumPaymentMethodRepository(
    private val subscriptionListUseCase: PremiumSubscriptionsLoader,
) : CardPaymentRouter {

    /**
     * Keyed by tariff, and only holds tariffs whose payment-method list is non-empty.
     */
    private val paymentMethodsByTariff: MutableMap<SubscriptionTariff, List<Payment>> = mutableMapOf()

    private suspend fun refreshPaymentMethods() {
        // Clearing first drops tariffs that disappeared or lost all methods since the last load.
        paymentMethodsByTariff.clear()
        loadSubscriptions()
    }

    private suspend fun loadSubscriptions() {
        storePaymentMethods(subscriptionListUseCase.loadSubscriptions())
    }

    // Only tariffs that offer at least one payment method are cached
    private fun storePaymentMethods(list: List<PremiumSubscription>) {
        for (subscription in list) {
            if (subscription.paymentMethods.isNotEmpty()) {
                paymentMethodsByTariff.let { it[subscription.tariff] = subscription.paymentMethods }
            }
        }
    }

    override suspend fun getAvailableTariffs(): List<SubscriptionTariff> {
        refreshPaymentMethods()
        return paymentMethodsByTariff.keys.toList()
    }

    override suspend fun getPaymentMethods(tariff: SubscriptionTariff): List<Payment> {
        // Reload only when the tariff is not cached yet
        if (paymentMethodsByTariff[tariff] == null) {
            refreshPaymentMethods()
        }
        // A tariff still missing after the reload, such as one with an empty methods list, yields
        // an empty list, and each later call for it reloads again.
        return paymentMethodsByTariff[tariff] ?: emptyList()
    }
}
