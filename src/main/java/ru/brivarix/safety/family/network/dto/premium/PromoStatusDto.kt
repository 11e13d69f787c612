/*
 * Carries a partner string with a required validTo and an optional validFrom, both Long.
 */
package ru.brivarix.safety.family.network.dto.premium

data class PromoStatusDto(
    val partner: String,
    val validTo: Long,
    val validFrom: Long?
)
