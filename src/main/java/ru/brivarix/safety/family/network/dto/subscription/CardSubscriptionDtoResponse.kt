/*
 * Wraps a single payUrl string, which may be null.
 */
package ru.brivarix.safety.family.network.dto.subscription

data class CardSubscriptionDtoResponse(val payUrl: String?)
