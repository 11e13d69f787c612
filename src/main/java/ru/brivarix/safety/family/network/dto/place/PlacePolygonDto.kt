/*
 * Outlines a place area as a list of latitude-longitude points.
 */
package ru.brivarix.safety.family.network.dto.place

data class PlacePolygonDto(
    val points: List<PlaceLocationDto>
)
