/*
 * Pairs a subscription period with its price as a Money value.
 */
package ru.brivarix.payment.domain

import app.money.Money

data class SubscriptionTariff(
    val period: SubscriptionPeriod,
    val money: Money
)
