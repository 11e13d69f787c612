/*
 * Street address parts, both nullable; Gson reads the JSON key house_number into houseNumber.
 */
package ru.brivarix.safety.family.network.dto.geo.address

import com.google.gson.annotations.SerializedName

data class AddressDto(
    @SerializedName("house_number")
    val houseNumber: String?,
    val road: String?
)
