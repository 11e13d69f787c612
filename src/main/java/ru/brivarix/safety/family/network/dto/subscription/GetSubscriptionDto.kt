/*
 * Wraps a list of SubscriptionDto entries in a single object.
 */
package ru.brivarix.safety.family.network.dto.subscription

data class GetSubscriptionDto(val subscriptionList: List<SubscriptionDto>)
