/*
 * Wraps a single non-null code string.
 */
package ru.brivarix.safety.family.network.dto.subscription

data class SubscriptionBeelineCodeDto(val code: String)
