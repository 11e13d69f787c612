/*
 * Raw subscription data from the network; every field is nullable and converted to the domain
 * model by toEntity.
 */
package ru.brivarix.safety.family.network.dto.subscription

@Suppress("VariableNaming")
data class SubscriptionDto(
    val alias: String?,
    val period: String?,
    val trial: Int?,
    val price: Double?,
    val paymentTypes: List<String>?,
)
