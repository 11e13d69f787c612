/*
 * Holds one point as latitude and longitude Double values.
 */
package ru.brivarix.safety.family.network.dto.place

data class PlaceLocationDto(
    val lat: Double,
    val lon: Double
)
