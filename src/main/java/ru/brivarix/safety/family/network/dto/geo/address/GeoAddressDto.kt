/*
 * Nests an optional AddressDto beside nullable lat and lon, so any part may be absent.
 */
package ru.brivarix.safety.family.network.dto.geo.address

data class GeoAddressDto(
    val address: AddressDto?,
    val lat: Double?,
    val lon: Double?
)
