/*
 * Describes one place by name, address, category text and timeSpent.
 */
package ru.brivarix.safety.family.network.dto.digest

data class PlaceReport(
    val name: String,
    val address: String,
    val category: String,
    val timeSpent: Long
)
