/*
 * Holds subscription terms for a customer, where customerId, type and validTo are non-null and the
 * other fields are optional.
 */
package ru.brivarix.safety.family.network.dto.groups

data class SubscriptionInfoDto(
    val customerId: Long,
    val type: String,
    val alias: String?,
    val validTo: Long,
    val period: String?,
    val price: Double?,
    val currency: String?,
    val isRenewal: Boolean?,
)
