package payment

import ru.brivarix.payment.domain.Payment
import ru.brivarix.payment.domain.SubscriptionTariff

/**
 * Where the premium screens get what can be bought: the tariffs on offer and, per tariff, the
 * payment methods (card, carrier, SBP) it can be paid with.
 */
interface CardPaymentRouter {
    /** The tariffs that can be bought now. */
    suspend fun getAvailableTariffs(): List<SubscriptionTariff>

    /** The payment methods of [tariff]; empty when it has none. */
    suspend fun getPaymentMethods(tariff: SubscriptionTariff): List<Payment>
}
