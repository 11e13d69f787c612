/*
 * Describes a circular place area as a center point plus a radius.
 */
package ru.brivarix.safety.family.network.dto.place

data class PlaceCircleDto(
    val center: PlaceLocationDto,
    val radius: Double
)
