/*
 * Groups a title and a description with the list of BenefitDto entries they introduce.
 */
package ru.brivarix.safety.family.network.dto.premium

data class PremiumConfigDto(
    val title: String,
    val description: String,
    val benefits: List<BenefitDto>,
)
