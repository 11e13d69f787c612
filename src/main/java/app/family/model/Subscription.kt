/*
 * Turns a subscription info DTO into one of three Subscription variants, picked by the DTO's
 * payment type, or into null for any other type. The sealed base holds the id, alias and expiry
 * date that every variant shares. The variants differ in which extra fields they expose, and only
 * the card variant keeps a renewal flag.
 */
package app.family.model

import app.money.Money
import app.phone.DateUtils
import java.util.Date
import ru.brivarix.payment.domain.SubscriptionPeriod
import ru.brivarix.safety.core.money.Currency
import ru.brivarix.safety.family.network.dto.groups.SubscriptionInfoDto

/**
 * validTo is a Date built from the DTO's seconds value. Because the class is sealed, a when over
 * these three subclasses can be exhaustive.
 */
sealed class Subscription(
    val id: Long,
    val alias: String,
    val validTo: Date
) {

    /**
     * Its price is public, but its period is private.
     */
    class PlainSubscription(
        id: Long,
        alias: String,
        validTo: Date,
        private val period: SubscriptionPeriod?,
        val price: Money
    ) : Subscription(id, alias, validTo)

    /**
     * The only variant whose period is public and that records renewal, which stays null when the
     * DTO omits it.
     */
    class CardSubscription(
        id: Long,
        alias: String,
        validTo: Date,
        val period: SubscriptionPeriod?,
        val price: Money,
        val renewal: Boolean?,
    ) : Subscription(id, alias, validTo)

    /**
     * Period and price are both private, so outside code sees only the base fields.
     */
    class SbpSubscription(
        id: Long,
        alias: String,
        validTo: Date,
        private val period: SubscriptionPeriod?,
        private val price: Money
    ) : Subscription(id, alias, validTo)

    companion object {
        /**
         * Each variant built here takes customerId as its id, an empty alias when none is given
         * and a price of 0.0 in RUB when the DTO has none.
         */
        fun fromDto(dto: SubscriptionInfoDto): Subscription? {
            // The type is lowercased before matching, so "SBP" or "Card" pick the same branches as
            // "sbp" and "card".
            return when (dto.type.lowercase()) {
                "sbp" -> {
                    // Period strings are matched exactly, unlike the type, and any other or null
                    // value leaves period null; for example "monthly" gives Monthly while
                    // "Monthly" gives null.
                    SbpSubscription(
                        id = dto.customerId,
                        alias = dto.alias ?: "",
                        validTo = DateUtils.instance.fromSeconds(dto.validTo),
                        period = when (dto.period) {
                            "quarterly" -> SubscriptionPeriod.Quarterly
                            "yearly" -> SubscriptionPeriod.Yearly
                            "once" -> SubscriptionPeriod.Once
                            "daily" -> SubscriptionPeriod.Daily
                            "monthly" -> SubscriptionPeriod.Monthly
                            else -> null
                        },
                        price = Money(dto.price ?: 0.0, Currency.RUB)
                    )
                }
                "card" -> {
                    CardSubscription(
                        id = dto.customerId,
                        alias = dto.alias ?: "",
                        validTo = DateUtils.instance.fromSeconds(dto.validTo),
                        period = when (dto.period) {
                            "quarterly" -> SubscriptionPeriod.Quarterly
                            "yearly" -> SubscriptionPeriod.Yearly
                            "once" -> SubscriptionPeriod.Once
                            "daily" -> SubscriptionPeriod.Daily
                            "monthly" -> SubscriptionPeriod.Monthly
                            else -> null
                        },
                        price = Money(dto.price ?: 0.0, Currency.RUB),
                        renewal = dto.isRenewal
                    )
                }
                "cdp", "CDP" -> {
                    // Reached for type "cdp" in any letter case, since the type was lowercased
                    // above.
                    PlainSubscription(
                        id = dto.customerId,
                        alias = dto.alias ?: "",
                        validTo = DateUtils.instance.fromSeconds(dto.validTo),
                        period = when (dto.period) {
                            "quarterly" -> SubscriptionPeriod.Quarterly
                            "yearly" -> SubscriptionPeriod.Yearly
                            "once" -> SubscriptionPeriod.Once
                            "daily" -> SubscriptionPeriod.Daily
                            "monthly" -> SubscriptionPeriod.Monthly
                            else -> null
                        },
                        price = Money(dto.price ?: 0.0, Currency.RUB)
                    )
                }
                else -> null
            }
        }
    }
}
