/*
 * Wraps a single place id, with no other place fields.
 */
package ru.brivarix.safety.family.network.dto.place

data class AddOrUpdatePlaceDto(val id: Long)
