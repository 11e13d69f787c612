/*
 * Holds one benefit entry made of a title, a description and a BenefitType value.
 */
package ru.brivarix.safety.family.network.dto.premium

data class BenefitDto(
    val title: String,
    val description: String,
    val type: BenefitType
)
