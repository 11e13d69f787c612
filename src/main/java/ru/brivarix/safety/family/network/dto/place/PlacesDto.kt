/*
 * Wraps a list of places; the list itself may be null.
 */
package ru.brivarix.safety.family.network.dto.place

data class PlacesDto(
    val places: List<PlaceDto>?
)
