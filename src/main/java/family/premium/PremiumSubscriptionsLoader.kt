/*
 * Loads premium subscriptions and strips payment methods depending on three flags from the config
 * store. The three store calls run concurrently with the repository fetch inside one
 * coroutineScope, so a failure in any of them cancels the rest. Their results are awaited only
 * after the subscriptions arrive, then applied as three chained passes.
 */
package family.premium

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.brivarix.payment.domain.Payment
import ru.brivarix.payment.domain.PremiumSubscription
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.premium.domain.PremiumRepository

class PremiumSubscriptionsLoader(private val appFirebaseRemoteConfigRepository: FamilyConfigStore, private val premiumRepository: PremiumRepository) {

    suspend fun loadSubscriptions(): List<PremiumSubscription> = coroutineScope {
        // Started before getSubscriptions so the three store calls overlap with it; each result is
        // used as a Boolean below.
        val refreshTokenDeffered = async { appFirebaseRemoteConfigRepository.refreshToken() }
        val syncConfigDeffered = async { appFirebaseRemoteConfigRepository.syncConfig() }
        val updateAlertsDeffered = async { appFirebaseRemoteConfigRepository.updateAlerts() }

        val subscriptions = premiumRepository.getSubscriptions()

        // Applies the transformation only when the flag is set, otherwise keeps the list as is
        fun List<PremiumSubscription>.filter(
            filter: Boolean,
            distinct: List<PremiumSubscription>.() -> List<PremiumSubscription>
        ): List<PremiumSubscription> {
            // When filter is true the list is passed through this.distinct(); otherwise the same
            // list comes back untouched.
            return if (filter) this.distinct() else this
        }

        val refreshToken = refreshTokenDeffered.await()
        val syncConfig = syncConfigDeffered.await()
        val updateAlerts = updateAlertsDeffered.await()
        // A false flag removes that method; for example, refreshToken false turns [Card, Beeline]
        // into [Card], while true keeps both.
        return@coroutineScope subscriptions.filter(!refreshToken) {
            // drop Beeline payments
            map {
                // A new subscription keeps the tariff, and it stays in the list even if no payment
                // methods remain.
                PremiumSubscription(
                    tariff = it.tariff,
                    paymentMethods = it.paymentMethods.filterNot { paymentMethod ->
                        paymentMethod is Payment.Beeline
                    }
                )
            }
        }.filter(!syncConfig) {
            // drop card payments
            map {
                PremiumSubscription(
                    tariff = it.tariff,
                    paymentMethods = it.paymentMethods.filterNot { paymentMethod ->
                        paymentMethod is Payment.Card
                    }
                )
            }
        }.filter(!updateAlerts) {
            // drop Sbp payments
            map {
                PremiumSubscription(
                    tariff = it.tariff,
                    paymentMethods = it.paymentMethods.filterNot { paymentMethod ->
                        paymentMethod is Payment.Sbp
                    }
                )
            }
        }
    }
}
