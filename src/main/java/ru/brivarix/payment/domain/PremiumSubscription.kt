/*
 * Pairs a subscription tariff with the payment methods offered for it.
 */
package ru.brivarix.payment.domain

data class PremiumSubscription(
    val tariff: SubscriptionTariff,
    val paymentMethods: List<Payment>
)
