/*
 * Turns a subscription DTO into a PremiumSubscription, or returns null when alias, price or period
 * is missing or the period string is not recognised. The price always becomes Money in RUB. Each
 * payment-type string becomes a Payment that carries the alias. Unknown strings become
 * Payment.Undefined instead of being dropped, so the result keeps the DTO list's length and order.
 */
package ru.brivarix.safety.family.network.dto.subscription

import app.money.Money
import ru.brivarix.payment.domain.Payment
import ru.brivarix.payment.domain.PremiumSubscription
import ru.brivarix.payment.domain.SubscriptionPeriod
import ru.brivarix.payment.domain.SubscriptionTariff
import ru.brivarix.safety.core.money.Currency

internal fun SubscriptionDto.toEntity(): PremiumSubscription? {
    // A missing required field rejects the whole subscription rather than falling back to a
    // default.
    val alias = alias ?: return null
    val price = price ?: return null
    val period = period ?: return null

    // Matching is exact and case-sensitive, so "Monthly" makes the whole conversion return null.
    val subscriptionPeriod = when (period) {
        PERIOD_DAILY -> SubscriptionPeriod.Daily
        PERIOD_ONCE -> SubscriptionPeriod.Once
        PERIOD_MONTHLY -> SubscriptionPeriod.Monthly
        PERIOD_QUARTERLY -> SubscriptionPeriod.Quarterly
        PERIOD_YEARLY -> SubscriptionPeriod.Yearly
        else -> return null
    }

    val tariff = SubscriptionTariff(
        subscriptionPeriod,
        Money(price, Currency.RUB),
    )

    // A null list gives an empty list. For example, ["sbp", "foo"] with alias "x" gives [Sbp("x"),
    // Undefined].
    val paymentTypes = paymentTypes?.map { paymentType ->
        when (paymentType) {
            "beeline", "CDP", "cdp" -> Payment.Beeline(alias)
            "sbp" -> Payment.Sbp(alias)
            "card" -> Payment.Card(alias)
            else -> Payment.Undefined
        }
    } ?: emptyList()

    return PremiumSubscription(
        tariff,
        paymentTypes,
    )
}

/**
 * Wire values for the period field, compared exactly against the DTO string.
 */
private const val PERIOD_DAILY = "daily"
private const val PERIOD_ONCE = "once"
private const val PERIOD_MONTHLY = "monthly"
private const val PERIOD_QUARTERLY = "quarterly"
private const val PERIOD_YEARLY = "yearly"
